/*
 * Shows a one-field input dialog whose confirm and cancel buttons report through
 * OnConfirmClickListener, with a clear icon that appears only while the field has text. Optional
 * settings from the constructors (hint, length limit, input type and button labels) are stored and
 * applied in onCreate. show(String) opens the dialog, sets the tip and empties the field, and
 * dismiss hides the soft keyboard before closing. The setters for text and password mode act only
 * on a dialog that has already been created.
 */
package com.evbetra.smarthome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.utils.MyUtils;

public class SingleInputDialog extends Dialog implements View.OnClickListener {
    private OnConfirmClickListener onConfirmClickListener;
    private String hint;

    public SingleInputDialog(Context context, String hint, int maxLen, int inputType) {
        super(context, R.style.Dialog_Base);
        this.hint = hint;
        this.maxLen = maxLen;
        this.inputType = inputType;
    }

    /**
     * A null cancelStr or confirmStr keeps the layout's own button label.
     */
    public SingleInputDialog(Context context, String hint, int maxLen, int inputType, String cancelStr, String confirmStr) {
        super(context, R.style.Dialog_Base);
        this.hint = hint;
        this.maxLen = maxLen;
        this.inputType = inputType;
        this.cancelStr = cancelStr;
        this.confirmStr = confirmStr;
    }

    public SingleInputDialog(Context context) {
        super(context, R.style.Dialog_Base);
        hint = "";
    }

    public SingleInputDialog(Context context, String hint) {
        super(context, R.style.Dialog_Base);
        this.hint = hint;
    }


    /**
     * Field initializers run before constructor bodies, so an inputType passed to a constructor
     * replaces this default.
     */
    private int inputType = InputType.TYPE_CLASS_TEXT;

    private int maxLen;
    private String cancelStr;
    private String confirmStr;
    private EditText editInput;
    private TextView tvTips, tvCancel, tvConfirm;
    private ImageView ivDelInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_input);

        editInput = findViewById(R.id.et_input);
        ivDelInput = findViewById(R.id.iv_del_input);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        if (cancelStr != null) {
            tvCancel.setText(cancelStr);
        }
        if (confirmStr != null) {
            tvConfirm.setText(confirmStr);
        }
        if (maxLen > 0) {
            // With maxLen 6, the field holds at most 6 characters; 0, the default, means no limit.
            editInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
        }
        editInput.setInputType(inputType);
        editInput.setHintTextColor(Color.GRAY);
        editInput.setHint(hint);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.iv_del_input).setOnClickListener(this);
        // Registered after the field is configured. The icon's visibility changes only once the
        // text changes.
        ivDelInputContentListener();
    }

    private void ivDelInputContentListener() {
        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the clear icon and any character shows it, so the setText("")
                // in show hides it on every opening.
                ivDelInput.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            String input = editInput.getText().toString().trim();
            // A blank or all-space entry keeps the dialog open, focuses the field and shows a
            // toast instead of reporting.
            if (TextUtils.isEmpty(input)) {
                editInput.requestFocus();
                Toast.makeText(getContext(), "输入内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onConfirm(input);
            }
        } else if (v.getId() == R.id.tv_cancel) {
            if (onConfirmClickListener != null) {
                // Only the cancel button calls onCancel; it then falls through to dismiss.
                onConfirmClickListener.onCancel();
            }
        } else if (v.getId() == R.id.iv_del_input) {
            // Clearing the field also fires afterTextChanged, which hides the icon; the return
            // keeps the dialog open.
            editInput.setText("");
            return;
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // The focused view is read before super.dismiss, while its window is still showing.
        // EditText is a TextView, so the input field passes the check.
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    public void show(String tips) {
        super.show();
        if (tvTips == null) {
            tvTips = findViewById(R.id.tv_tips);
        }
        // Text set with setEditInput before this call is wiped by the setText("") below, so
        // prefill the field only after show(String).
        MyUtils.openKeybord(editInput, getContext());
        tvTips.setText(tips);
        editInput.setText("");
    }

    public void setEditInput(String text) {
        if (text != null && editInput != null) {
            editInput.setText(text);
            // Puts the cursor after the last character, e.g. at index 3 for "abc".
            editInput.setSelection(text.length());
        }
    }

    public void setPswType(Boolean isPsw) {
        // Only turns password masking on: false leaves any earlier masking in place, and a call
        // made before onCreate is ignored.
        if (editInput != null && isPsw) {
            editInput.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }


    public interface OnConfirmClickListener {

        void onCancel();

        void onConfirm(String text);
    }
}
