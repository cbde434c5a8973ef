/*
 * Robolectric tests that drive TencentAd only through its JSON command entry and the activity's
 * content view. Each command names a func and an action object keyed by ad type. The answer codes
 * passed to the callback are collected in order. The layout that TencentAd adds last to
 * android.R.id.content is checked for gravity and children. Banner, interstitial, native template
 * and reward ads are covered, along with ignored commands and destroy.
 */
package com.alritra.gamecenter.android.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TencentAdTest {

    /**
     * Every code any command's callback reports, in arrival order; the tests compare the whole
     * list.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final TencentAd ad = new TencentAd();
    private Activity act;

    @Before
    public void create() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test starts from a freshly set-up activity and an ad created with it.
        ad.onCreate(act, "app-1");
    }

    private void command(String func, String type, JSONObject data) throws Exception {
        // Builds {"func": func, "action": {type: data}}; for example ("ACTION_TENCENT_BANNER",
        // "banner", data) nests data under action.banner.
        JSONObject command = new JSONObject().put("func", func).put("action", new JSONObject().put(type, data));
        ad.command(command.toString(), (code, msg) -> codes.add(code));
    }

    /** The container TencentAd added last to the activity's content. */
    private FrameLayout container() {
        ViewGroup content = act.findViewById(android.R.id.content);
        // Relies on the ad's container being the last child of content; any other view added there
        // later would be picked instead.
        return (FrameLayout) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void bannerSitsAtTopOrBottomAndCloses() throws Exception {
        command("ACTION_TENCENT_BANNER", "banner", new JSONObject().put("slotId", "b1").put("isTop", true).put("refresh", 30));
        assertEquals(List.of(0), codes);
        FrameLayout top = container();
        // isTop true places the banner at top centre; without it, as the next command shows, it
        // sits at the bottom.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) top.getLayoutParams()).gravity);
        assertTrue(top.getChildAt(0) instanceof UnifiedBannerView);

        command("ACTION_TENCENT_BANNER", "banner", new JSONObject().put("slotId", "b2"));
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container().getLayoutParams()).gravity);
        // The second banner replaces the first, leaving one child.
        assertEquals(1, container().getChildCount());

        command("ACTION_TENCENT_BANNER", "banner", new JSONObject().put("close", "true"));
        // close is given as the string "true" and empties the container, answering 0.
        assertEquals(0, container().getChildCount());
        assertEquals(List.of(0, 0), codes);

        command("ACTION_TENCENT_BANNER", "banner", new JSONObject().put("slotId", ""));
        // An empty slotId answers -1 and adds no view.
        assertEquals(List.of(0, 0, -1), codes);
        assertEquals(0, container().getChildCount());
    }

    @Test
    public void interstitialShowsAsSoonAsItLoads() throws Exception {
        command("ACTION_TENCENT_INTERSTITIAL", "interstitial", new JSONObject().put("slotId", "i1"));
        // showing opens it (2) before the load is answered (0)
        assertEquals(List.of(2, 0), codes);
        command("ACTION_TENCENT_INTERSTITIAL", "interstitial", new JSONObject().put("slotId", ""));
        assertEquals(List.of(2, 0, -1), codes);
    }

    @Test
    public void nativeTemplateRendersInItsCentredContainer() throws Exception {
        command("ACTION_TENCENT_NATIVE_TEMPLETE", "native",
                new JSONObject().put("native_media_posId", "n1").put("width", 300).put("height", 200));
        assertEquals(List.of(0), codes);
        FrameLayout centred = container();
        // The native container is centred rather than placed at an edge.
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) centred.getLayoutParams()).gravity);
        assertTrue(centred.getChildAt(0) instanceof NativeExpressADView);
        // a second ad replaces the first, not beside it
        command("ACTION_TENCENT_NATIVE_TEMPLETE", "native", new JSONObject().put("native_media_posId", "n1"));
        assertEquals(1, centred.getChildCount());
    }

    @Test
    public void rewardLoadsThenShowsAndReportsItsErrorCode() throws Exception {
        command("ACTION_TENCENT_REWARD", "reward", new JSONObject().put("slotId", "r1"));
        // A reward answers 0 and then 1 for the same slot, in that order.
        assertEquals(List.of(0, 1), codes);
        command("ACTION_TENCENT_REWARD", "reward", new JSONObject().put("slotId", ""));
        // The empty slot's failure reports 5004 rather than the -1 that banner and interstitial
        // give.
        assertEquals(List.of(0, 1, 5004), codes);
    }

    @Test
    public void ignoredCommandsAndDestroy() throws Exception {
        // A command without an action, one with an unknown func, and text that is not JSON each
        // give no callback at all.
        ad.command("{\"func\":\"ACTION_TENCENT_BANNER\"}", (code, msg) -> codes.add(code));
        command("ACTION_UNKNOWN", "banner", new JSONObject().put("slotId", "b1"));
        ad.command("not json", (code, msg) -> codes.add(code));
        // an action without the object its func names is skipped too
        for (String func : new String[]{"BANNER", "INTERSTITIAL", "NATIVE_TEMPLETE", "REWARD"}) {
            command("ACTION_TENCENT_" + func, "other", new JSONObject().put("slotId", "x1"));
        }
        assertTrue(codes.isEmpty());

        command("ACTION_TENCENT_BANNER", "banner", new JSONObject().put("slotId", "b1"));
        FrameLayout banner = container();
        ad.onDestroy(act);
        // onDestroy empties the banner container that the earlier command filled.
        assertEquals(0, banner.getChildCount());
    }
}
