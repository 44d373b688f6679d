package app.ui2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.valnotix.vrew.android.R
import com.valnotix.vrew.android.db.AppDatabase
import app.ui.IHomeActivityCallback
import app.adapter.MediaListAdapter
import app.binding.SegmentItemBinding
import app.project.ProjectSnapshot
import app.project.ProjectSnapshotDao

class ProjectListFragment : Fragment(R.layout.segment_item) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * This is lazy because requireActivity throws before the fragment is attached.
     */
    private val projectDao: ProjectSnapshotDao by lazy {
        AppDatabase.getInstance(requireActivity().applicationContext).projectSnapshotDao()
    }

    lateinit var binding: SegmentItemBinding
    private var adapter: MediaListAdapter? = null
    private var items: List<ProjectSnapshot>? = null

    fun refreshItems() {
        val newItems = projectDao.getAll()
        // Lists are compared by content, so an unchanged query result skips resubmitting to the
        // adapter and toggling the placeholder.
        if (newItems != items) {
            items = newItems
            adapter?.run {
                submitList(newItems)
                data = newItems
            }
            // the empty placeholder is shown only when there is nothing to list
            binding.segmentArea.isVisible = items.isNullOrEmpty()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d("k", "onCreateView")
        binding = SegmentItemBinding.inflate(inflater, container, false)
        binding.apply {

            v3Panel.close.setOnClickListener { requireActivity().finish() }

            val callback = requireActivity() as IHomeActivityCallback
            buttonAdd.setOnClickListener { callback.onCreateProject(this@ProjectListFragment) }

            val layoutManager = GridLayoutManager(requireActivity(), 2)
            // Items loaded before this view existed seed the adapter. refreshItems only submits
            // when the list changed, so a recreated view would otherwise stay empty.
            val listAdapter = MediaListAdapter(requireActivity(), items ?: emptyList())
            adapter = listAdapter
            areas.layoutManager = layoutManager
            areas.adapter = listAdapter
            listAdapter.listener = ProjectItemListener(this@ProjectListFragment)
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Reloading on every start shows projects created or removed while another screen was in
        // front.
        refreshItems()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("k", "onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("k", "onDestroy")
        // Clearing the listener stops the adapter from holding callbacks into this fragment after
        // it is destroyed.
        adapter?.listener = null
    }
}
