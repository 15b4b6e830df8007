/*
 * Handles deleting the current user's account in two separate requests. The first deletes
 * server-side account data only after CheckExistsAPI confirms it exists, and reports through the
 * shared DataTransferAPI.isSuccessTerminateTransferAccount LiveData. The second deletes the
 * Firebase account through ESFirebaseAuth and reports through this class's own LiveData.
 * loginRequired and isSuccessDeleteFirebaseAccount are read-only views of private mutable
 * LiveData, so only this class sets them. initTransferAPIProperty only forwards to
 * DataTransferAPI.initSuccessProperty.
 */
package jp.co.briratia.babyfood.models

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException

import jp.co.briratia.babyfood.models.api.CheckExistsAPI
import jp.co.briratia.babyfood.models.api.DataTransferAPI
import jp.co.briratia.es.authentication.ESFirebaseAuth

class TaikaiTransferAccountModel(private val context: Context) {

    val auth = ESFirebaseAuth.getInstance(context)

    val loginRequired: LiveData<Boolean>
        get() = _loginRequired

    private val _loginRequired = MutableLiveData<Boolean>()

    val isSuccessDeleteFirebaseAccount: LiveData<Boolean>
        get() = _isSuccessDeleteFirebaseAccount

    private val _isSuccessDeleteFirebaseAccount = MutableLiveData<Boolean>()

    /**
     * Without a verified user, this only sets loginRequired. An empty uid reports false. Otherwise
     * a missing account counts as success, a failed existence check counts as failure, and an
     * existing account is left for deleteAccountData to report.
     */
    fun requestDeleteDynamoAccount() {
        auth.getUserIfVerified { user ->
            if (user == null) {
                _loginRequired.value = true
            } else {
                if (user.uid.isEmpty()) {
                    // user.uidが空の場合は処理を終了する。
                    DataTransferAPI.isSuccessTerminateTransferAccount.value = false
                    return@getUserIfVerified
                }
                // アカウントの存在チェック
                CheckExistsAPI().get(user.uid, { isExist ->
                    if (isExist) {
                        // アカウントが存在したら、アカウントデータを削除する。
                        DataTransferAPI.getInstance(context).deleteAccountData(user.uid, user.email)
                    } else {
                        DataTransferAPI.isSuccessTerminateTransferAccount.value = true
                    }
                }, { DataTransferAPI.isSuccessTerminateTransferAccount.value = false })
            }
        }
    }

    fun requestDeleteFirebaseAccount() {
        auth.deleteAccount({
            _isSuccessDeleteFirebaseAccount.value = true
        }, { e ->
            if (e is FirebaseAuthRecentLoginRequiredException) {
                // 再ログイン要求
                auth.signOut()
                _loginRequired.value = true
            } else {
                _isSuccessDeleteFirebaseAccount.value = false
            }
        })
    }

    fun initTransferAPIProperty() {
        DataTransferAPI.initSuccessProperty()
    }
}
