/*
 * with(fragment) remembers a fragment, and each newRequest() call returns a fresh PickerRequest
 * tied to it.
 */
package app.permission.request;

import androidx.fragment.app.Fragment;

import app.permission.request.runtime.PickerRequest;

/**
 * Entry point for run-time permission requests made from a fragment.
 */
public final class MediaPicker {

    private final Fragment fragment;

    /**
     * Private, so instances come only from with().
     */
    private MediaPicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public static MediaPicker with(Fragment fragment) {
        return new MediaPicker(fragment);
    }

    public PickerRequest newRequest() {
        return new PickerRequest(fragment);
    }
}
