package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cap.call.theme.R;

/**
 * The loading dialog shown while themes load and a theme downloads. progressText shows the
 * download percentage and messageView the message under it.
 */
public class LoadingDialog extends Dialog {
    public TextView progressText;
    public TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        progressText = findViewById(R.id.progressText);
        messageView = findViewById(R.id.messageView);
    }
}
