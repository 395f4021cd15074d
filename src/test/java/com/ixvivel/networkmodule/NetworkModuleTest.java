/*
 * Calls the network module's business-logic classes directly against the backend from WithBackend,
 * each test with a fresh Volley RequestQueue on the Robolectric application. Every call reports
 * through a CallBackListener. Answer keeps whichever side fired, await polls until one has, and
 * the test then casts success or failed to the type it expects. The tests cover province list
 * parsing, a login token used for the health-risk list and detail, a bad token reaching
 * requestFailed, and loading an image into an ImageView.
 */
package com.ixvivel.networkmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;
import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.bll.impl.HealthRiskBll;
import com.ixvivel.networkmodule.bll.impl.ImageViewBll;
import com.ixvivel.networkmodule.bll.impl.UserInfoBll;
import com.ixvivel.networkmodule.bll.interfaces.IHealthRiskBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.ProvinceInfoEntity;
import com.ixvivel.networkmodule.entity.ProvinceinfoListEntity;
import com.ixvivel.networkmodule.entity.request.RqLoginEntity;
import com.ixvivel.networkmodule.entity.response.RpGetProvinceListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetRisksInfoBasicEntity;
import com.ixvivel.networkmodule.entity.response.RpGetRisksInfoListEntity;
import com.ixvivel.networkmodule.entity.response.RpGetRisksListEntity;
import com.ixvivel.networkmodule.entity.response.RpLoginEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The network module's own path, Bll → Dao → Volley, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkModuleTest extends WithBackend {

    /**
     * A new queue is made in setUp for each test.
     */
    private RequestQueue queue;

    /** Keeps what a Bll hands back. */
    static class Answer implements CallBackListener {
        Object success;
        Object failed;

        @Override
        public <T> void requestSuccess(T t) {
            success = t;
        }

        @Override
        public <T> void requestFailed(T t) {
            failed = t;
        }

        /**
         * Only a non-null value counts. A callback that delivers null leaves this false, so await
         * keeps polling until Waits gives up.
         */
        boolean arrived() {
            return success != null || failed != null;
        }
    }

    @Before
    public void setUp() {
        queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
    }

    private Answer await(Answer answer) {
        Waits.until(answer::arrived);
        return answer;
    }

    @Test
    public void provinceListIsParsedFromTheBackend() {
        Answer answer = new Answer();
        new BuyCarBll(queue).getProvinceList(answer);
        await(answer);
        RpGetProvinceListEntity entity = (RpGetProvinceListEntity) answer.success;
        List<String> names = new ArrayList<>();
        // Provinces arrive in groups. Flattening every group must give exactly three names.
        for (ProvinceinfoListEntity group : entity.getProvinceinfoListEntities()) {
            for (ProvinceInfoEntity province : group.getProvinceInfoEntities()) {
                names.add(province.getProvinceName());
            }
        }
        assertEquals(3, names.size());
        assertTrue(names.contains("四川") && names.contains("重庆") && names.contains("贵州"));
    }

    @Test
    public void healthRisksOfTheLoggedInUser() {
        Answer login = new Answer();
        new UserInfoBll(queue).login(new RqLoginEntity("13800138000", "123456"), login);
        await(login);
        // The access token from this login authorises the health-risk calls that follow.
        String token = ((RpLoginEntity) login.success).getRltLoginInfoEntity().getAccessToken();

        Answer risks = new Answer();
        new HealthRiskBll(queue).getRisksList("1001", token, risks);
        await(risks);
        RpGetRisksListEntity entity = (RpGetRisksListEntity) risks.success;
        assertEquals("bloodPressure", entity.getRisksInfoEntity().get(0).getName());

        Answer info = new Answer();
        // Calls through the IHealthRiskBll interface type, which reaches the same HealthRiskBll
        // implementation.
        IHealthRiskBll bll = new HealthRiskBll(queue);
        bll.getRisksInfo("1001", "bloodPressure", token, info);
        await(info);
        RpGetRisksInfoBasicEntity risk = ((RpGetRisksInfoListEntity) info.success).getRisksInfoBasicEntity().get(0);
        assertEquals("血压", risk.getNameChs());
        assertEquals(3, risk.getSamples().size());
    }

    @Test
    public void refusedRequestReachesRequestFailed() {
        Answer risks = new Answer();
        // An invalid token makes the backend refuse the request. The refusal must reach
        // requestFailed as a FailedEntity whose error is invalid_token.
        new HealthRiskBll(queue).getRisksList("1001", "not-a-token", risks);
        await(risks);
        assertEquals("invalid_token", ((FailedEntity) risks.failed).getError());
    }

    @Test
    public void imageFromTheBackendIsShown() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        new ImageViewBll(queue).ImageLoader("http://api.freight.example/images/avatar/1001.png", view);
        // The image loads asynchronously. A BitmapDrawable on the view means the loader decoded
        // the bytes and set them.
        Waits.until(() -> view.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) view.getDrawable()).getBitmap());
    }
}
