/*
 * Builds confirm dialogs three ways: a hand-made two-button layout with View listeners, a variant
 * that wraps ActionCallbacks, and a plain AlertDialog. The first two record the dialog and its
 * activity in static fields, and getDialog hands that dialog back so listeners can reach the
 * dialog they belong to. Showing a dialog for another activity replaces both fields.
 */
package com.example.ydsport.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ydsport.bean.ActionCallback;

/**
 * Two-button confirm dialogs. The View-listener dialog is shared: its listeners close it through
 * getDialog(activity).
 */
public class DialogUtil {

	/**
	 * These static fields keep the last dialog and its context reachable until the next dialog
	 * replaces them.
	 */
	private static Dialog dialog;
	private static Context owner;

	/** The dialog last shown for ctx (a new, unshown one when there is none). */
	public static Dialog getDialog(Context ctx) {
		// For a context other than the last owner, a new dialog that was never shown is returned
		// and recorded, so cancelling it closes nothing on screen.
		if (dialog == null || owner != ctx) {
			dialog = new Dialog(ctx);
			owner = ctx;
		}
		return dialog;
	}

	public static Dialog showConfirmDialog(Activity activity, String title, String message,
			String leftText, String rightText, View.OnClickListener left, View.OnClickListener right) {
		// Each call builds a new dialog. The View listeners passed in do not close it themselves.
		Dialog d = new Dialog(activity);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// the dialog's own context, so that the text follows the dialog's theme
		Context themed = d.getContext();
		LinearLayout root = new LinearLayout(themed);
		root.setOrientation(LinearLayout.VERTICAL);
		// Padding is in pixels, not dp.
		root.setPadding(30, 30, 30, 30);
		root.addView(text(themed, title, 18));
		root.addView(text(themed, message, 15));
		LinearLayout buttons = new LinearLayout(themed);
		// Width 0 with weight 1 on both buttons splits the row in half.
		buttons.addView(button(themed, leftText, left), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(button(themed, rightText, right), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		d.setContentView(root);
		// Recorded before show so that getDialog(activity) in the listeners returns this dialog.
		dialog = d;
		owner = activity;
		d.show();
		return d;
	}

	/** Each button runs its callback, then closes the dialog. */
	public static Dialog showConfirmDialog(final Activity activity, String title, String message,
			String leftText, String rightText, final ActionCallback left, final ActionCallback right) {
		return showConfirmDialog(activity, title, message, leftText, rightText, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancels first, so a callback that shows another confirm dialog is not closed by
				// this cancel.
				getDialog(activity).cancel();
				left.onAction();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog(activity).cancel();
				right.onAction();
			}
		});
	}

	/**
	 * Not recorded in the static fields, so getDialog never returns it.
	 */
	public static AlertDialog showConfirmDialog(Context ctx, String title, String message,
			String positiveText, String negativeText, DialogInterface.OnClickListener positive,
			DialogInterface.OnClickListener negative) {
		return new AlertDialog.Builder(ctx).setTitle(title).setMessage(message)
				.setPositiveButton(positiveText, positive).setNegativeButton(negativeText, negative).show();
	}

	private static TextView text(Context ctx, String s, int size) {
		TextView t = new TextView(ctx);
		t.setText(s);
		// The number is a size in sp, the default unit of setTextSize.
		t.setTextSize(size);
		t.setGravity(Gravity.CENTER);
		t.setPadding(0, 10, 0, 20);
		return t;
	}

	private static Button button(Context ctx, String s, View.OnClickListener l) {
		Button b = new Button(ctx);
		b.setText(s);
		b.setOnClickListener(l);
		return b;
	}
}
