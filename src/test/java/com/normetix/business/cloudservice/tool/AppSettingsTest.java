/*
 * Checks the app-setting tools against the backend. It covers the success log of the app-function
 * load, the account-binding page opened with the loaded release config or an empty one, and the
 * declaration-form check answered per user. It also covers the form's completeness rule and the
 * gateway host switch. After changing host or user, each case calls resetTools so the tools are
 * rebuilt on the new state.
 */
package com.normetix.business.cloudservice.tool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.AppTypeModel;
import com.normetix.business.cloudservice.model.viewmodel.UserDeclareModel;
import com.normetix.business.cloudservice.model.viewmodel.UserReleaseConfigModel;
import com.normetix.business.cloudservice.view.AccountBindingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppSettingsTest extends BackendTestBase {
    @Test
    public void loadAppFuncLogsASuccessfulAnswer() {
        AppFuncTool.getDefault().loadAppFunc();
        // Success is visible only through the log message the tool writes, which ShadowLog
        // captures.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> "获取app配置成功".equals(log.msg)));
    }

    @Test
    public void accountBindingOpensWithTheLoadedConfigOrAnEmptyOneOnFailure() throws Exception {
        AppFuncTool.getDefault().loadUserReleaseFunc(activity);
        // The latest dialog being a dismissed ProgressDialog shows the load both opened and closed
        // its dialog before returning. That works because Rx runs on the trampoline.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started intent is replayed into a real AccountBindingActivity. Its first content
        // child is read as a TextView, and it must show the signed-in user's login phone.
        AccountBindingActivity page = Robolectric.buildActivity(AccountBindingActivity.class, intent).setup().get();
        TextView text = (TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().contains("13800000001"));

        // A path the backend does not serve makes the request fail. The tool still opens the page,
        // with a config whose bindPhone is an empty string.
        ServerUrlUtil.setServerHost(backendAddress() + "missing/");
        resetTools();
        AppFuncTool.getDefault().loadUserReleaseFunc(activity);
        UserReleaseConfigModel empty = (UserReleaseConfigModel) shadowOf(activity).getNextStartedActivity()
            .getSerializableExtra(AccountBindingActivity.EXTRA_RELEASE_CONFIG);
        // bindPhone is an empty string rather than null in the config opened after the failure.
        assertEquals("", empty.bindPhone);
    }

    @Test
    public void declareFormCheckAnswersWhetherTheStoredFormIsComplete() throws Exception {
        List<Boolean> answers = new ArrayList<>();
        DeclareInfoTool.getDefault().checkFirstLevelForm(answers::add);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The first answer, true, comes from the default user; each of the two ids that follow is
        // answered false.
        for (String user : new String[]{"{\"userId\":1002}", "{\"userId\":9}"}) {
            signIn(user);
            resetTools();
            DeclareInfoTool.getDefault().checkFirstLevelForm(answers::add);
        }
        assertEquals(Arrays.asList(true, false, false), answers);
    }

    @Test
    public void declareFormNeedsEveryFieldAGenderAndUnderThisAppTypeALevel() {
        // A fresh form is incomplete. Filling every text field plus the training demand makes it
        // complete with the default gender.
        UserDeclareModel form = new UserDeclareModel();
        assertFalse(form.isComplete());
        form.userName = "a";
        form.userBirthday = "b";
        form.identityNumber = "c";
        form.nationality = "d";
        form.contactProvince = form.province = "e";
        form.contactCity = form.city = "f";
        form.contactRegion = form.region = "g";
        form.personnelCategory = "h";
        form.trainingDemand = Collections.singletonList("i");
        form.level = "j";
        assertTrue(form.isComplete());
        // Gender 2 still passes; 0 fails.
        form.userGender = 2;
        assertTrue(form.isComplete());
        form.userGender = 0;
        assertFalse(form.isComplete());
        form.userGender = 1;
        // An empty string counts as missing, just like an unset field.
        form.city = "";
        assertFalse(form.isComplete());
        form.city = "f";
        form.level = "";
        // An empty level fails the form only when the app type is TYPE_ZHENY; under any other type
        // the form stays complete.
        assertEquals(!AppTypeModel.TYPE_ZHENY.equals(AppTypeModel.getAppType()), form.isComplete());
    }

    @Test
    public void gatewaySwitchSetsTheConfiguredHostAndKeepsItOnFailure() throws Exception {
        GatewayConfigTool.getDefault().loadGatewayConfig();
        // Loading the gateway config replaces the current host with the one the backend names.
        assertEquals("http://localhost:8099/", ServerUrlUtil.getServerHost());

        String unreachable = backendAddress() + "missing/";
        // With this host the load fails, and the host must stay exactly as it was.
        ServerUrlUtil.setServerHost(unreachable);
        resetTools();
        GatewayConfigTool.getDefault().loadGatewayConfig();
        assertEquals(unreachable, ServerUrlUtil.getServerHost());
    }
}
