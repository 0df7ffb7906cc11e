/*
 * Asks the user for an output format and a quality before converting. show() inflates the layout,
 * keeps the radio group and slider in fields, and preselects the first format. The caller's
 * positive listener reads getSelectedMimeType() and getQuality() back out of those fields, so it
 * must be set before show(). Before show() runs, both getters fall back to JPEG and 80.
 */
package app.convert.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.Slider;
import com.ixrerix.heicconverter.R;

public class ConvertConfigDialog {

    private final Context context;
    private RadioGroup formatGroup;
    private Slider qualitySlider;
    /**
     * Handed to the builder inside show(), so setting it after the dialog is open has no effect on
     * that dialog.
     */
    private DialogInterface.OnClickListener positiveListener;

    public ConvertConfigDialog(Context context) {
        this.context = context;
    }

    public void setOnPositiveClickListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
    }

    /**
     * Call after the dialog is show
     */
    public String getSelectedMimeType() {
        String selectedString = "";
        if (formatGroup != null) {
            // With nothing checked, no button view is found for this id, so the switch below falls
            // to the JPEG default.
            int id = formatGroup.getCheckedRadioButtonId();
            View radioButton = formatGroup.findViewById(id);
            if (radioButton instanceof RadioButton) {
                selectedString = ((RadioButton) radioButton).getText().toString();
            }
        }

        // Upper-casing makes the match ignore the label's case, so "webp" selects image/webp; any
        // label other than PNG or WEBP yields JPEG.
        selectedString = selectedString.toUpperCase();
        String mime = "image/jpeg";
        switch (selectedString) {
            case "PNG":
                mime = "image/png";
                break;
            case "WEBP":
                mime = "image/webp";
                break;
            case "JPG":
            case "JPEG":
            default:
                break;
        }

        return mime;
    }

    /**
     * Call after the dialog is show
     */
    public int getQuality() {
        int quality = 80;
        if (qualitySlider != null) {
            quality = toQuality(qualitySlider.getValue());
        }
        return quality;
    }

    public void show() {
        if (this.context == null) {
            return;
        }

        View viewDialog = LayoutInflater.from(this.context).inflate(R.layout.dialog_heic_config, null);
        formatGroup = viewDialog.findViewById(R.id.radioGroup);
        qualitySlider = viewDialog.findViewById(R.id.slider);
        qualitySlider.setLabelFormatter(new LabelFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf(toQuality(value));
            }
        });
        formatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking the second child disables the slider, and checking any other child
                // re-enables it.
                View radioButton = group.getChildAt(1);
                if (radioButton instanceof RadioButton) {
                    RadioButton rb = (RadioButton) radioButton;
                    if (rb.isChecked()) {
                        qualitySlider.setEnabled(false);
                    } else {
                        qualitySlider.setEnabled(true);
                    }
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(R.string.cl_convert);
        builder.setView(viewDialog);
        builder.setPositiveButton(R.string.cl_convert, positiveListener);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
        // Clicking the first button checks it, which gives the format a default and also fires the
        // listener above, so the slider starts enabled.
        formatGroup.getChildAt(0).performClick();
    }

    /**
     * Truncates the slider value and adds 5, so 74.9 becomes 74 + 5 = 79. The label formatter uses
     * the same mapping, so the number shown on the slider matches getQuality().
     */
    private int toQuality(float sliderValue) {
        return (int) sliderValue + 5;
    }
}
