/*
 * Dialog with a message line and one button. The button closes the dialog and finishes the
 * activity, first restarting it with its own intent when kind is 0.
 */
package ga.tools;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageDialog extends BaseDialog {

    public MessageDialog(Context context, Activity activity, String text, String buttonText, int kind) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        TextView message = new TextView(context);
        message.setText(text);
        layout.addView(message);
        Button button = new Button(context);
        button.setText(buttonText);
        button.setOnClickListener(view -> {
            dismiss();
            if (kind == 0) {
                // Restarting with getIntent() keeps the original extras, such as a gameId, for the
                // new instance.
                activity.startActivity(activity.getIntent());
            }
            activity.finish();
        });
        layout.addView(button);
        setContentView(layout);
    }
}
