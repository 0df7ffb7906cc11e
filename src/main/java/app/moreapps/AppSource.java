/*
 * Immutable value holder for one listed app: name, icon, description and package name. The values
 * are set once in the constructor and only read through getters.
 */
package app.moreapps;

import android.graphics.drawable.Drawable;

/**
 * Another app of the maker: its name, icon, description and package.
 */
public class AppSource {
    private final String name;
    private final Drawable icon;
    private final String description;
    private final String pkg;

    public AppSource(String name, Drawable icon, String description, String pkg) {
        this.name = name;
        this.icon = icon;
        this.description = description;
        this.pkg = pkg;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public String getPkg() {
        return pkg;
    }
}
