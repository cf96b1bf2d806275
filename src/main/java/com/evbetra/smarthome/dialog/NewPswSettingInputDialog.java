/*
 * Collects a new password twice, masks both fields, and reports it to a listener only when both
 * trimmed entries are non-empty and equal. onCreate builds the views and wires one click handler
 * for confirm, cancel and the two clear icons. Text watchers show each clear icon only while its
 * field has text. A failed check shows a toast and keeps the dialog open. Confirm, cancel and any
 * other click end in dismiss, which first hides the soft keyboard. show(String) sets the tips line
 * and empties the first field each time.
 */
package com.evbetra.smarthome.dialog;

import android.app.Dialog;
import android.content.Context;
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

public class NewPswSettingInputDialog extends Dialog implements View.OnClickListener {


    public interface OnConfirmClickListener {
        void onConfirm(String psw,String rePsw);

        void onCancel();
    }

    private EditText editInput;
    private EditText editReInputPsw;
    private ImageView ivDelInput;
    private ImageView ivDelReInputPsw;
    /**
     * An empty hint keeps the layout's own hint, and only the first field ever receives it.
     */
    private String hint = "";
    /**
     * Zero or less means no length filter is added, and only the first field is limited.
     */
    private int maxLen;
    /**
     * Applied to the first field only. The password transformation set later in onCreate masks the
     * text whatever type is passed.
     */
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private OnConfirmClickListener onConfirmClickListener;

    public NewPswSettingInputDialog(Context context) {
        super(context, R.style.Dialog_Base);
    }

    public NewPswSettingInputDialog(Context context, String hint) {
        super(context, R.style.Dialog_Base);
        this.hint = hint;
    }

    public NewPswSettingInputDialog(Context context, String hint, int maxLen, int inputType) {
        super(context, R.style.Dialog_Base);
        this.hint = hint;
        this.maxLen = maxLen;
        this.inputType = inputType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_psw_new);
        editInput = findViewById(R.id.et_input);
        editReInputPsw = findViewById(R.id.et_re_input_psw);
        ivDelInput = findViewById(R.id.iv_del_input);
        ivDelReInputPsw = findViewById(R.id.iv_del_re_input_psw);
        if (maxLen > 0) {
            editInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
        }
        editInput.setInputType(inputType);
        if (!TextUtils.isEmpty(hint)) {
            editInput.setHint(hint);
        }
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.iv_del_input).setOnClickListener(this);
        findViewById(R.id.iv_del_re_input_psw).setOnClickListener(this);


        ivDelInputContentListener();

        // Set after setInputType, because setInputType can replace the transformation method and
        // leave the first field unmasked.
        editInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editReInputPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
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
                // afterTextChanged fires on every change, including setText("") from the clear
                // icons, so the icon hides as soon as the field is empty.
                ivDelInput.setVisibility(s.length() != 0 ? View.VISIBLE : View.GONE);
            }
        });

        editReInputPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ivDelReInputPsw.setVisibility(s.length() != 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // Both values are trimmed, so an entry of only spaces counts as empty and surrounding
            // spaces never reach the listener.
            String input = editInput.getText().toString().trim();
            String inputRe = editReInputPsw.getText().toString().trim();
            // Returns before dismiss, so the dialog stays open with focus moved to the first
            // field.
            if(TextUtils.isEmpty(input) || TextUtils.isEmpty(inputRe)) {
                editInput.requestFocus();
                Toast.makeText(getContext(), "输入内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // A mismatch also returns early; neither field is cleared, so the user can correct
            // either one.
            if(!input.equals(inputRe)) {
                Toast.makeText(getContext(), "两次密码输入不一直请重新输入", Toast.LENGTH_SHORT).show();
                return;
            }
            if (onConfirmClickListener != null) {
                // Both arguments are equal by this point.
                onConfirmClickListener.onConfirm(input, inputRe);
            }

        } else if (v.getId() == R.id.tv_cancel) {
            if (null != onConfirmClickListener) {
                onConfirmClickListener.onCancel();
            }
        } else if (v.getId() == R.id.iv_del_input) {
            // Clearing a field returns early so the dialog stays open.
            editInput.setText("");
            return;
        } else if (v.getId() == R.id.iv_del_re_input_psw) {
            editReInputPsw.setText("");
            return;
        }
        // Reached after a valid confirm, after cancel, and for any view not matched above.
        dismiss();
    }

    @Override
    public void dismiss() {
        //关闭键盘
        View view = getCurrentFocus();
        // EditText extends TextView, so the keyboard is hidden when either password field has
        // focus; with no focused TextView this step is skipped.
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    private TextView tvTips;

    public void show(String tips) {
        // super.show() runs first so that onCreate has built the views the lines below use.
        super.show();
        if (tvTips == null) {
            tvTips = findViewById(R.id.tv_tips);
        }
        MyUtils.openKeybord(editInput, getContext());
        tvTips.setText(tips);
        // Only the first field is reset between shows; the repeat field keeps its text.
        editInput.setText("");

    }

    /**
     * Ignored before onCreate. Otherwise it places the cursor after the given text.
     */
    public void setEditInput(String psw) {
        if (psw != null && editInput != null) {
            editInput.setText(psw);
            editInput.setSelection(psw.length());
        }
    }

    /**
     * Only turns masking on; false leaves the current transformation in place.
     */
    public void setPswType(Boolean isPsw){
        if (editInput != null && isPsw) {
            editInput.setTransformationMethod(new PasswordTransformationMethod());
        }
    }


    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.onConfirmClickListener = listener;
    }
}
