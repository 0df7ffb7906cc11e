/*
 * Checks a set of run-time permissions for a fragment and reports through one of two callbacks.
 * start() answers at once when all are held; otherwise it adds a headless RequestFragment to the
 * fragment's child manager. That fragment launches the system request in onCreate, removes itself
 * when the answer arrives and passes the refused list to deliver. Set forTypes, onGranted and
 * onDenied before start.
 */
package app.permission.request.runtime;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import app.image.MediaActions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Asks the system for the permissions not yet held and calls back once: granted with all of them,
 * or denied with those refused.
 */
public class PickerRequest {

    private final Fragment fragment;
    /**
     * Empty by default, so start() without forTypes finds everything held and calls onGranted with
     * an empty list.
     */
    private String[] permissions = new String[0];
    private Callback onGranted;
    private Callback onDenied;

    public PickerRequest(Fragment fragment) {
        this.fragment = fragment;
    }

    public PickerRequest forTypes(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public PickerRequest onGranted(Callback callback) {
        this.onGranted = callback;
        return this;
    }

    public PickerRequest onDenied(Callback callback) {
        this.onDenied = callback;
        return this;
    }

    public void start() {
        // requireContext throws when the fragment is not attached, so start must run while it is.
        if (MediaActions.hasPermissions(fragment.requireContext(), permissions)) {
            deliver(new ArrayList<>());
            return;
        }
        RequestFragment request = new RequestFragment();
        request.request = this;
        // commitAllowingStateLoss avoids the exception a plain commit throws after the host's
        // state has been saved.
        fragment.getChildFragmentManager().beginTransaction().add(request, null).commitAllowingStateLoss();
    }

    private void deliver(List<String> refused) {
        // An empty refused list picks onGranted with every requested permission; otherwise
        // onDenied gets only the refused ones, so asking for A and B with B refused gives onDenied
        // [B].
        Callback callback = refused.isEmpty() ? onGranted : onDenied;
        if (callback != null) {
            callback.onResult(refused.isEmpty() ? Arrays.asList(permissions) : refused);
        }
    }

    public interface Callback {
        void onResult(List<String> permissions);
    }

    /**
     * Headless fragment that owns the system request, since a launcher must be registered before
     * its fragment is created.
     */
    public static class RequestFragment extends Fragment {

        private PickerRequest request;

        /**
         * Registered in a field initializer, during construction, because a launcher must be
         * registered before its fragment is created.
         */
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A RequestFragment recreated by the system has no request, since that field is not
            // restored, so it removes itself instead of asking.
            if (request == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                launcher.launch(request.permissions);
            }
        }

        private void onResult(Map<String, Boolean> results) {
            // Removed before anything else, so the headless fragment never lingers, even when
            // there is no request to answer.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request == null) {
                return;
            }
            // A permission missing from the answer (a cancelled request) counts as refused.
            List<String> refused = new ArrayList<>();
            for (String permission : request.permissions) {
                if (!Boolean.TRUE.equals(results.get(permission))) {
                    refused.add(permission);
                }
            }
            request.deliver(refused);
        }
    }
}
