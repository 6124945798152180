/*
 * Plugin that adds itself as an observer of the activity context in initialize. When register is
 * called, it asks Firebase for the instance id without blocking. When the task completes, the
 * result goes to Lua through EgdirbMCF with type "REG": the token on success, or the exception
 * message on failure. setId only stores the id, and permission results are ignored.
 */
package com.of.susun.mcf;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.of.susun.eroc.ObserverAdapter;
import com.of.susun.eroc.PluginInterface;
import com.of.susun.slitu.ActivityWrapper;

public class PluginFCM extends ObserverAdapter implements PluginInterface {

    protected final String TAG = getClass().getSimpleName();
    protected String id;

    @Override
    public void initialize() {

        ActivityWrapper.getContext().addObserver(this);
    }

    @Override
    public void setId(String idIn) {
        this.id = idIn;
    }

    @Override
    public void permissionResult(int requestCode, String[] permissions, int[] grantResults) {}

    /**
     * reg 실행
     */
    public void register(){
        doReg(true);
    }

    /**
     *  token 요청
     */
    private void doReg( final boolean isUpdate) {
        // The request is asynchronous, so register returns at once and the outcome arrives only
        // through the completion listener.
        FirebaseInstanceId.getInstance().getInstanceId()
            .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(Task<InstanceIdResult> task) {
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "getInstanceId failed", task.getException());
                        // A failure is reported with success false and the exception message as
                        // detail.
                        EgdirbMCF.registerToLuaCallback("REG", false, task.getException().getMessage());
                        return;
                    }

                    // Get new Instance ID token
                    String token = task.getResult().getToken();
                    // On success the detail field carries the token string.
                    EgdirbMCF.registerToLuaCallback("REG", true, token);
                }
            });
    }
}
