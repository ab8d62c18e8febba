package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.activity.MainActivity;
import com.obsario.xiaocece.ui.activity.MyFeedbackActivity;
import com.obsario.xiaocece.ui.activity.PlanActivity;

/**
 * The logged-in user's card: profile, sign-in count, plans, feedback and logout.
 */
public class UserCardDialog extends Dialog {
    /**
     * The card only finds these views. Filling them and wiring the logout action lie with the
     * caller.
     */
    public RoundedImageView avatarView;
    public TextView nameText;
    public TextView signNumberText;
    public TextView logoutButton;

    public UserCardDialog(final MainActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_user_card);
        avatarView = findViewById(R.id.user_card_avatar);
        nameText = findViewById(R.id.user_card_name);
        signNumberText = findViewById(R.id.user_card_sign_number);
        logoutButton = findViewById(R.id.user_card_logout);
        findViewById(R.id.user_card_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before the next screen opens, so the card is not still showing on return.
                dismiss();
                activity.startActivity(new Intent(activity, PlanActivity.class));
            }
        });
        findViewById(R.id.user_card_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.startActivity(new Intent(activity, MyFeedbackActivity.class));
            }
        });
    }
}
