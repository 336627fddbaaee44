/*
 * Screen listing notices in a RecyclerView with pull-to-refresh. onCreate builds the views,
 * subscribes to the view model's notices, loading and error LiveData, then asks for a load, and
 * each swipe gesture asks again. Companion helpers take the activity explicitly and update the
 * adapter, the refresh spinner and the progress indicator.
 */
package com.dalretec.weichatpro2.app.ui.notice.next

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.notice.NoticeAdapter
import app.notice.NoticeViewModel
import app.ui.binding.ActivityNoticeBinding
import com.dalretec.weichatpro2.app.ui.notice.Notice

class NoticeActivity : AppCompatActivity() {

    private val viewModel: NoticeViewModel by viewModels()
    private lateinit var binding: ActivityNoticeBinding
    /**
     * Created with an empty list so the RecyclerView can be attached before data arrives; later
     * lists come through setItems.
     */
    private val adapter = NoticeAdapter(emptyList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        observeViewModel()
        // Runs after the observers are registered, so the results of the first load reach the
        // handlers below.
        refreshNotices(this)
    }

    private fun initView() {
        val toolbar = binding.toolbar

        setSupportActionBar(toolbar)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        binding.swipeRefresh.setOnRefreshListener {
            refreshNotices(this)
        }

        enableEdgeToEdge()
        // With edge-to-edge on, the root is padded by the system bar insets so the toolbar and
        // list stay clear of the bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            applyWindowInsets(view, windowInsets)
        }
    }

    private fun observeViewModel() {

        viewModel.noticesLiveData.observe(this) { updateNotices(this, it) }

        viewModel.loadingLiveData.observe(this) { setLoading(this, it) }

        viewModel.errorLiveData.observe(this) { showErrorAndStopRefresh(this, it) }
    }

    private companion object {
        private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            return insets
        }

        private fun refreshNotices(activity: NoticeActivity) {
            activity.viewModel.load()
        }

        private fun updateNotices(
            activity: NoticeActivity,
            notices: List<Notice>?
        ) {
            activity.adapter.setItems(notices!!)
            // Ends the pull-to-refresh spinner once data has arrived; the separate progress
            // indicator is driven only by loadingLiveData.
            activity.binding.swipeRefresh.isRefreshing = false
        }

        private fun setLoading(
            activity: NoticeActivity,
            isLoading: Boolean
        ) {
            activity.binding.progressIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        private fun showErrorAndStopRefresh(activity: NoticeActivity, message: String?) {
            // Null messages are ignored, so the swipe spinner is only stopped here when an actual
            // error text is posted.
            message?.let {
                Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
                activity.binding.swipeRefresh.isRefreshing = false
            }
        }
    }
}
