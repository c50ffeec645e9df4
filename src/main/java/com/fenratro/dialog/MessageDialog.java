/*
 * Two-button dialog. The constructor inflates dialog_message with the dialog style, finds the
 * image, the two texts and the two buttons, and routes both buttons to onClick. Callers fill in
 * the texts and the image through the setters before showing it. They learn which button was
 * pressed through MessageDialogClick, as DIALOG_LEFT or DIALOG_RIGHT.
 */
package com.fenratro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.anxinzhaohuo.R;

/** A dialog with an image, a title, a detail text and a left and a right button. */
public class MessageDialog extends Dialog implements View.OnClickListener {
    public static final int DIALOG_LEFT = 0;
    public static final int DIALOG_RIGHT = 1;

    public interface MessageDialogClick {
        /**
         * This class always passes 0 as tag; dialog_position is DIALOG_LEFT or DIALOG_RIGHT.
         */
        void OnMessageDialogClick(int tag, int dialog_position);
    }

    private final MessageDialogClick click;
    private final ImageView image;
    private final TextView main, detail;
    private final Button left, right;

    public MessageDialog(Context context, MessageDialogClick click) {
        super(context, R.style.dialog);
        this.click = click;
        setContentView(R.layout.dialog_message);
        image = (ImageView) findViewById(R.id.iv_dialog_image);
        main = (TextView) findViewById(R.id.tv_dialog_main);
        detail = (TextView) findViewById(R.id.tv_dialog_detail);
        left = (Button) findViewById(R.id.btn_dialog_left);
        right = (Button) findViewById(R.id.btn_dialog_right);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    public void setMainMessage(String text) {
        main.setText(text);
    }

    public void setDetailMessage(String text) {
        detail.setText(text);
    }

    public void setMainImage(Drawable drawable) {
        image.setImageDrawable(drawable);
    }

    public void setLeft(String text) {
        left.setText(text);
    }

    public void setRight(String text) {
        right.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Any view other than left counts as right. The dialog is not dismissed here, so the
        // listener must dismiss it if it should close.
        click.OnMessageDialogClick(0, v == left ? DIALOG_LEFT : DIALOG_RIGHT);
    }
}
