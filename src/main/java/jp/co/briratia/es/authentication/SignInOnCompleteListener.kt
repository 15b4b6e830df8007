/*
 * Turns a Firebase sign-in result into one of two optional callbacks, reporting success only after
 * the signed-in user has also been reloaded and otherwise passing the failing task's exception.
 */
package jp.co.briratia.es.authentication

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth

internal class SignInOnCompleteListener<TResult>(val onSuccessListener:(() -> Unit)?, val onFailureListener:((exception:Exception?) -> Unit)?)
    :OnCompleteListener<AuthResult> {

    override fun onComplete(task: Task<AuthResult>) {
        // A failed sign-in reports the sign-in task's exception, while a failed reload reports the
        // reload's exception instead.
        if(task.isSuccessful) {
            val firebaseAuth = FirebaseAuth.getInstance()
            val firebaseUser = firebaseAuth.currentUser
            // Reload the signed-in user before reporting success
            firebaseUser?.reload()?.addOnCompleteListener {
                if (it.isSuccessful) {
                    onSuccessListener?.invoke()
                } else onFailureListener?.invoke(it.exception)
            }
        }
        else onFailureListener?.invoke(task.exception)
    }
}
