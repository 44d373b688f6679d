package analytics

import android.app.Activity
import android.content.Context
import app.talrano.ClientId
import app.util.SingletonHolder
import com.valnotix.vrew.android.ga.VAEvent

/** Keeps every analytics event of the run in memory, whether or not GA collection is on. */
class LocalEventLogger(val context: Context) {
    val events = ArrayList<VAEvent>()

    fun logEvent(activity: Activity?, category: String, action: String, label: String?, extra: String?) {
        events.add(VAEvent(ClientId.clientIdFor(context), category, action, label, null, extra, null))
    }

    companion object : SingletonHolder(::LocalEventLogger)
}
