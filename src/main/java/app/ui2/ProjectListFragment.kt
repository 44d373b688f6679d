/*
 * Lists saved project snapshots from the database DAO in a two-column grid. onCreateView builds
 * the grid with an adapter seeded from any items already held. onStart re-reads the DAO each time
 * and pushes the result to the adapter only when it differs from the last one. The close button
 * finishes the activity, and the add button goes through a ClickDispatcher to the host activity,
 * which must implement NewProjectListener or the cast throws.
 */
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
import app.ui.NewProjectListener
import app.adapter.ClickDispatcher
import app.adapter.MediaListAdapter
import app.binding.ProjectListBinding
import app.project.ProjectSnapshot
import app.project.ProjectSnapshotDao

class ProjectListFragment : Fragment(R.layout.segment_item) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    val projectDao: ProjectSnapshotDao by lazy {
        AppDatabase.getInstance(requireActivity().applicationContext).projectSnapshotDao
    }

    lateinit var binding: ProjectListBinding
    private var adapter: MediaListAdapter? = null
    @JvmField var items: List<ProjectSnapshot>? = null

    fun refreshItems() {
        val newItems = projectDao.getAll()
        // List inequality is structural, so an unchanged query result skips both the adapter
        // update and the placeholder toggle.
        if (newItems != items) {
            items = newItems
            adapter?.run {
                this.items = newItems
                submitList(newItems)
            }
            // the empty placeholder is shown only when there is nothing to list
            binding.segmentArea.isVisible = items.isNullOrEmpty()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d("k", "onCreateView")
        binding = ProjectListBinding.inflate(inflater, container, false)
        binding.apply {

            v3Panel.close.setOnClickListener { requireActivity().finish() }

            val callback = requireActivity() as NewProjectListener
            buttonAdd.setOnClickListener(ClickDispatcher(15, this@ProjectListFragment, callback))

            val layoutManager = GridLayoutManager(requireActivity(), 2)
            // Because refreshItems pushes only changed lists, this seed is what gives a recreated
            // view the items it already loaded; on first creation it is empty.
            val listAdapter = MediaListAdapter(requireActivity(), items ?: emptyList<ProjectSnapshot>())
            adapter = listAdapter
            areas.layoutManager = layoutManager
            areas.adapter = listAdapter
            listAdapter.listener = ProjectClickListener(this@ProjectListFragment)
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        refreshItems()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("k", "onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("k", "onDestroy")
        // Detaches the ProjectClickListener, which was built with this fragment, from the adapter.
        adapter?.listener = null
    }
}
