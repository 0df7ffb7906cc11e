/*
 * Plain fields with getters, plus setters for theme, file types, multi mode and the maximum count.
 * chooseMode and greater start true; every other field starts at zero, false or null. Being
 * Serializable lets the whole object travel as one intent extra, so any field added must be
 * serializable too.
 */
package lib.file.picker;

import java.io.Serializable;

/**
 * What FilePickerActivity shows and lets the user choose; travels in the intent under "param".
 */
public class FilePickerConfig implements Serializable {

    private int theme;
    private String path;
    /**
     * Name endings for the files to show; null until setFileTypes is called.
     */
    private String[] fileTypes;
    private boolean mutilyMode;
    private boolean chooseMode = true;
    private boolean greater = true;
    private long fileSize;
    /**
     * FilePickerBuilder sets 1 for single selection and 0 when multi mode is on; it stays 0 if
     * never set.
     */
    private int maxNum;
    private String notFoundFiles;
    private String title;
    private int titleStyle;
    private String titleColor;
    private String backgroundColor;
    private String addText;

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public String getPath() {
        return path;
    }

    public String[] getFileTypes() {
        return fileTypes;
    }

    public void setFileTypes(String[] fileTypes) {
        this.fileTypes = fileTypes;
    }

    public boolean isMutilyMode() {
        return mutilyMode;
    }

    public void setMutilyMode(boolean mutilyMode) {
        this.mutilyMode = mutilyMode;
    }

    public boolean isChooseMode() {
        return chooseMode;
    }

    public boolean isGreater() {
        return greater;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public String getNotFoundFiles() {
        return notFoundFiles;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleStyle() {
        return titleStyle;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getAddText() {
        return addText;
    }
}
