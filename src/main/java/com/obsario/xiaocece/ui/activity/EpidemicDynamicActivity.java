package com.obsario.xiaocece.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import app.api.EpidemicApi;
import app.callback.BaseToolbarActivity;
import app.dialog.ApiResponse;
import app.epidemic.EpidemicSummary;
import app.epidemic.RegionStats;
import app.epidemic.StatsPair;
import app.util.ImageLoader;
import app.util.AppUtils;
import com.obsario.xiaocece.R;

import java.util.List;

/**
 * 疫情动态: the domestic and the abroad summary, each with its map and its regions.
 */
public class EpidemicDynamicActivity extends BaseToolbarActivity {
    public View meView;
    public View otherView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epidemic_dynamic);
        initViews();

        titleView.setText(R.string.menu_epidemic);
        meView = findViewById(R.id.epidemic_me);
        otherView = findViewById(R.id.epidemic_other);

        TypeToken<ApiResponse<StatsPair>> typeToken = new TypeToken<ApiResponse<StatsPair>>() {
        };
        request(EpidemicApi.EPIDEMIC_CONDITION, typeToken, new MessageCallback<ApiResponse<StatsPair>>() {
            @Override
            public void prepareMessage(Message message) {
                message.what = 0;
            }

            @Override
            public void prepareResult(Message message, ApiResponse<StatsPair> result) {
                message.what = 1;
            }
        });
    }

    @Override
    public void handleOtherMessage(Message msg) {
        switch (msg.what) {
            case 0:
                showToast(String.valueOf(msg.obj));
                break;

            case 1:
                StatsPair pair = (StatsPair) msg.obj;
                // Both summaries use the same layout, and each lookup is scoped to its own view.
                showSummary(meView, pair.getMe());
                showSummary(otherView, pair.getOther());
                break;
        }
    }

    public void showSummary(View view, EpidemicSummary summary) {
        ((TextView) view.findViewById(R.id.epidemic_title)).setText(summary.getTitle());
        ((TextView) view.findViewById(R.id.epidemic_time)).setText(getString(R.string.epidemic_renewal,
                AppUtils.formatDate(summary.getRenewalTime(), "yyyy-MM-dd HH:mm")));
        showCount(view, R.id.epidemic_diagnosis, R.string.epidemic_diagnosis, summary.getDiagnosisNum(), summary.getDiagnosisWave());
        showCount(view, R.id.epidemic_suspected, R.string.epidemic_suspected, summary.getSuspectedNum(), summary.getSuspectedWave());
        showCount(view, R.id.epidemic_severe, R.string.epidemic_severe, summary.getSevereNum(), summary.getSevereWave());
        showCount(view, R.id.epidemic_diagnosis_total, R.string.epidemic_diagnosis_total, summary.getDiagnosisTotalNum(), summary.getDiagnosisTotalWave());
        showCount(view, R.id.epidemic_cure, R.string.epidemic_cure, summary.getCureTotalNum(), summary.getCureTotalWave());
        showCount(view, R.id.epidemic_die, R.string.epidemic_die, summary.getDieTotalNum(), summary.getDieTotalWave());
        ImageLoader.loadActivityImage(this, summary.getMapImgUrl(), (ImageView) view.findViewById(R.id.epidemic_map));
        addRegions((LinearLayout) view.findViewById(R.id.epidemic_regions), summary.getPlaceList(), 0);
    }

    /**
     * The counts are Integer, and String.format writes a null one as the text null.
     */
    public void showCount(View view, int id, int label, Integer num, Integer wave) {
        ((TextView) view.findViewById(id)).setText(getString(R.string.epidemic_count, getString(label), num, wave));
    }

    /**
     * Each region is a row indented by its depth, followed by its own child regions one level deeper.
     */
    public void addRegions(LinearLayout list, List<RegionStats> regions, int depth) {
        for (RegionStats region : regions) {
            TextView row = new TextView(this);
            // With an indent of 40 px, a depth-2 row gets 80 px on the left and 10 px above and
            // below.
            int indent = (int) getResources().getDimension(R.dimen.epidemic_indent);
            row.setPadding(indent * depth, indent / 4, 0, indent / 4);
            row.setText(getString(R.string.epidemic_region, region.getName(), region.getDiagnosisTotalNum(),
                    region.getCureTotalNum(), region.getDieTotalNum()));
            list.addView(row);
            // Children follow their parent in the same flat list, depth first. A null child list
            // ends the branch.
            if (region.getChildList() != null) {
                addRegions(list, region.getChildList(), depth + 1);
            }
        }
    }
}
