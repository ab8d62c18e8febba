/*
 * Builds the extra-menu list for the main screen: fourteen ActionItems, each pairing a label from
 * a string resource with a click listener that opens one feature screen through an explicit
 * Intent. List order follows the order of the add calls, so moving a block moves its entry. Labels
 * are resolved once, at construction, so they keep the text of the configuration in effect when
 * the list is built.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import app.widget.ActionItem;
import com.obsario.xiaocece.R;
import com.obsario.xiaocece.ui.activity.AShaveActivity;
import com.obsario.xiaocece.ui.activity.ChangeIconActivity;
import com.obsario.xiaocece.ui.activity.CustomNotificationActivity;
import com.obsario.xiaocece.ui.activity.DouImageActivity;
import com.obsario.xiaocece.ui.activity.EpidemicDynamicActivity;
import com.obsario.xiaocece.ui.activity.ErectNicknameActivity;
import com.obsario.xiaocece.ui.activity.FlashlightActivity;
import com.obsario.xiaocece.ui.activity.FunStuffActivity;
import com.obsario.xiaocece.ui.activity.ImageBlackAndWhiteActivity;
import com.obsario.xiaocece.ui.activity.MainActivity;
import com.obsario.xiaocece.ui.activity.QQBlueTalkActivity;
import com.obsario.xiaocece.ui.activity.QQMandatorySessionActivity;
import com.obsario.xiaocece.ui.activity.StuckProgramActivity;
import com.obsario.xiaocece.ui.activity.SymbolBuilderActivity;
import com.obsario.xiaocece.ui.activity.VideoWatermarkActivity;

import java.util.ArrayList;

/**
 * 更多项
 */
public class MainMenuItems extends ArrayList<ActionItem> {
    /**
     * Kept for callers; the listeners below capture the constructor parameter, which refers to the
     * same activity.
     */
    public final MainActivity activity;

    /**
     * Each listener calls startActivity on the MainActivity passed in here, so every feature
     * screen is launched from the main screen's context.
     */
    public MainMenuItems(MainActivity activity) {
        this.activity = activity;
        // Entry 0. Every listener starts its screen with a bare Intent and no extras, so the
        // target gets no input from this menu.
        add(new ActionItem(activity.getText(R.string.menu_ashave).toString(), new View.OnClickListener() {
            @Override public void onClick(View v) {
                activity.startActivity(new Intent(activity, AShaveActivity.class));
            }
        }));
        // Entry 1. getText may return styled text, and toString drops any styling because
        // ActionItem takes a plain String.
        add(new ActionItem(activity.getText(R.string.menu_image_black_white).toString(), new View.OnClickListener() {
            @Override public void onClick(View v) {
                activity.startActivity(new Intent(activity, ImageBlackAndWhiteActivity.class));
            }
        }));
        // Entries 2 to 5 follow the same pattern, with labels under menu_ keys.
        add(new ActionItem(activity.getText(R.string.menu_fun_stuff).toString(), new View.OnClickListener() {
            @Override public void onClick(View v) {
                activity.startActivity(new Intent(activity, FunStuffActivity.class));
            }
        }));
        add(new ActionItem(activity.getText(R.string.menu_custom_notification).toString(), new View.OnClickListener() {
            @Override public void onClick(View v) {
                activity.startActivity(new Intent(activity, CustomNotificationActivity.class));
            }
        }));
        add(new ActionItem(activity.getText(R.string.menu_change_icon).toString(), new View.OnClickListener() {
            @Override public void onClick(View v) {
                activity.startActivity(new Intent(activity, ChangeIconActivity.class));
            }
        }));
        add(new ActionItem(activity.getText(R.string.menu_epidemic).toString(), new View.OnClickListener() {
            @Override public void onClick(View v) {
                activity.startActivity(new Intent(activity, EpidemicDynamicActivity.class));
            }
        }));
        // Entry 6 takes its label from R.string.qq_blue_talk, a key without the menu_ prefix that
        // most entries use.
        add(new ActionItem(activity.getText(R.string.qq_blue_talk).toString(), new View.OnClickListener() {
            @Override public void onClick(View v) {
                activity.startActivity(new Intent(activity, QQBlueTalkActivity.class));
            }
        }));
        // Entries 7 to 12 return to menu_ keys.
        add(new ActionItem(activity.getText(R.string.menu_flashlight).toString(), new View.OnClickListener() {
            @Override public void onClick(View v) {
                activity.startActivity(new Intent(activity, FlashlightActivity.class));
            }
        }));
        add(new ActionItem(activity.getText(R.string.menu_symbol_builder).toString(), new View.OnClickListener() {
            @Override public void onClick(View v) {
                activity.startActivity(new Intent(activity, SymbolBuilderActivity.class));
            }
        }));
        add(new ActionItem(activity.getText(R.string.menu_video_watermark).toString(), new View.OnClickListener() {
            @Override public void onClick(View v) {
                activity.startActivity(new Intent(activity, VideoWatermarkActivity.class));
            }
        }));
        add(new ActionItem(activity.getText(R.string.menu_dou_image).toString(), new View.OnClickListener() {
            @Override public void onClick(View v) {
                activity.startActivity(new Intent(activity, DouImageActivity.class));
            }
        }));
        add(new ActionItem(activity.getText(R.string.menu_erect_nickname).toString(), new View.OnClickListener() {
            @Override public void onClick(View v) {
                activity.startActivity(new Intent(activity, ErectNicknameActivity.class));
            }
        }));
        add(new ActionItem(activity.getText(R.string.menu_stuck_program).toString(), new View.OnClickListener() {
            @Override public void onClick(View v) {
                activity.startActivity(new Intent(activity, StuckProgramActivity.class));
            }
        }));
        // Entry 13, the last, also uses a key without the menu_ prefix,
        // R.string.qq_mandatory_session.
        add(new ActionItem(activity.getText(R.string.qq_mandatory_session).toString(), new View.OnClickListener() {
            @Override public void onClick(View v) {
                activity.startActivity(new Intent(activity, QQMandatorySessionActivity.class));
            }
        }));
    }
}
