/*
 * Shows a swipeable tutorial of five images followed by a birthday-setting page. A radio group
 * acts as the page indicator and stays in step with the pager in both directions. A skip button
 * jumps to the last page. On creation the activity signs out of ESFirebaseAuth and, on Android 13
 * and later, asks for notification permission if it has not been granted. On destroy it lifts the
 * suppression of Firebase in-app messages.
 */
package jp.co.briratia.babyfood.view.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import jp.co.briratia.babyfood.R
import jp.co.briratia.babyfood.databinding.ActivityTutorialBinding
import jp.co.briratia.babyfood.view.fragment.TutorialBirthdaySettingFragment
import jp.co.briratia.es.authentication.ESFirebaseAuth

class TutorialActivity : AppCompatActivity() {
    private var sectionsPagerAdapter: SectionsPagerAdapter? = null
    private lateinit var binding: ActivityTutorialBinding
    /**
     * The launcher is registered as a field so that registration happens before the activity
     * starts, as the Activity Result API requires. The callback is empty, so a grant or a refusal
     * changes nothing here.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false)
    }

    private fun setupViews() {
        sectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        (binding.radioGroup.getChildAt(0) as RadioButton).isChecked = true
        // The checked button's child index becomes the page index, so the button order must follow
        // the page order.
        binding.radioGroup.setOnCheckedChangeListener { group, checkId ->
            binding.viewPager.currentItem = group.indexOfChild(findViewById<View>(checkId))
        }

        binding.viewPager.adapter = sectionsPagerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // A page with a matching radio button shows the indicator and the skip button. For
                // any later page, both are hidden; for example, page 5 is the birthday page if the
                // group has five buttons.
                if (binding.radioGroup.childCount > position) {
                    (binding.radioGroup.getChildAt(position) as RadioButton).isChecked = true
                    binding.radioGroup.visibility = View.VISIBLE
                    binding.buttonSkip.visibility = View.VISIBLE
                } else {
                    binding.radioGroup.visibility = View.GONE
                    binding.buttonSkip.visibility = View.GONE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        binding.buttonSkip.setOnClickListener {
            // With 6 pages this asks for item 6. ViewPager clamps this to 5, the birthday page. If
            // the adapter is null, 0 selects the first page.
            binding.viewPager.currentItem = sectionsPagerAdapter?.count ?: 0
        }
        // Runs on every creation of this activity, including recreation after a configuration
        // change.
        signOut()
        requestNotificationPermission()
    }

    private fun signOut() {
        ESFirebaseAuth.getInstance(applicationContext).signOut()
    }

    class PlaceholderFragment : Fragment() {
        private var mImageView: ImageView? = null
        private var mSectionNumber = 0
        private var mImageResource = 0
        private var mClickable = false
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            super.onCreate(savedInstanceState)
            val rootView = inflater.inflate(R.layout.fragment_tutorial, container, false)
            // Without arguments the fields keep their defaults, so mImageResource stays 0.
            if (arguments != null) {
                mSectionNumber = requireArguments().getInt(ARG_SECTION_NUMBER)
                mImageResource = requireArguments().getInt(ARG_IMAGE_RESOURCE)
                mClickable = requireArguments().getBoolean(ARG_CLICKABLE)
            }
            mImageView = rootView.findViewById<ImageView>(R.id.image)
            mImageView!!.setImageResource(mImageResource)
            return rootView
        }

        companion object {
            private const val ARG_SECTION_NUMBER = "section_number"
            private const val ARG_IMAGE_RESOURCE = "image_resource"
            private const val ARG_CLICKABLE = "clickable"
            /**
             * The values are stored in the arguments Bundle, so the fragment manager can rebuild
             * the fragment with them after recreation.
             */
            fun newInstance(
                sectionNumber: Int,
                imageResource: Int,
                clickable: Boolean
            ): PlaceholderFragment {
                val fragment = PlaceholderFragment()
                val args = Bundle()
                args.putInt(ARG_SECTION_NUMBER, sectionNumber)
                args.putInt(ARG_IMAGE_RESOURCE, imageResource)
                args.putBoolean(ARG_CLICKABLE, clickable)
                fragment.arguments = args
                return fragment
            }
        }
    }

    inner class SectionsPagerAdapter(fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!) {
        private val images = arrayOf(
            R.mipmap.tutorial_1,
            R.mipmap.tutorial_2,
            R.mipmap.tutorial_3,
            R.mipmap.tutorial_4,
            R.mipmap.tutorial_5
        )

        // The last page is the birthday setting screen
        override fun getItem(position: Int): Fragment {
            // With a count of 6, position 5 returns the shared birthday fragment. Positions 0 to 4
            // get images[0] to images[4].
            return if (count == position + 1) {
                TutorialBirthdaySettingFragment.instance
            } else PlaceholderFragment.newInstance(position, images[position], false)
        }

        override fun getCount(): Int {
            // One page per image, plus the birthday page.
            return images.size + 1
        }
    }

    private fun requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
        // versions return early.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, TutorialActivity::class.java)
        }
    }
}
