/*
 * Popup that cannot be cancelled, whose confirm button dismisses the dialog and then notifies the
 * host. onAttach keeps the host context as the listener when the host implements
 * EmailConfirmPopupClickListener.
 */
package jp.co.briratia.babyfood.view.fragment.popup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import jp.co.briratia.babyfood.databinding.FragmentEmailConfirmPopupBinding

class EmailConfirmPopupFragment : DialogFragment() {

    private lateinit var binding: FragmentEmailConfirmPopupBinding
    private var listener: EmailConfirmPopupClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // bindingを割り当てる
        binding = FragmentEmailConfirmPopupBinding.inflate(layoutInflater)
        val dialog = Dialog(requireContext())
        // レイアウト設定
        dialog.setContentView(binding.root)
        // ダイアログの枠線を消す
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // ダイアログの外側タッチでキャンセル無効
        isCancelable = false
        addListener()

        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? gives null when the host does not implement the interface, so a tap then only
        // dismisses.
        this.listener = context as? EmailConfirmPopupClickListener
    }

    // 各オブジェクトにリスナーをセット
    private fun addListener() {
        binding.confirmButton.setOnClickListener {
            // ポップアップを閉じる
            dismiss()
            // Runs after dismiss(), using the listener captured at attach time.
            listener?.onClickConfirmButton()
        }
    }
}
