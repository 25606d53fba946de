/*
 * Shows up to spanCount departures from the last list given to setTransports, in that list's
 * order, each as its name, direction and departure time in the device's zone. setTransports and
 * setLoading each replace one piece of state and then rebind every row. getItemCount combines the
 * two, so a single placeholder row appears only while a load runs with nothing to show.
 */
package dashboard

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mitanix.component_transport.data.json.entity.PublicTransportJson
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The public transport widget's rows: the first [spanCount] departures as given (soonest first), each
 * with its line, direction and local departure time (and the delay when late). While a load runs
 * and there is nothing to show yet, one row says so.
 */
@SuppressLint("NotifyDataSetChanged")
class TransportAdapter(private val spanCount: Int) : RecyclerView.Adapter<TransportAdapter.Holder>() {
    private var transports: List<PublicTransportJson> = emptyList()
    private var loading = false

    fun setTransports(list: List<PublicTransportJson>?) {
        transports = list.orEmpty()
        notifyDataSetChanged()
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
        notifyDataSetChanged()
    }

    /**
     * With 5 departures and spanCount 3 this gives 3 rows; with none it gives 1 while loading and
     * 0 otherwise.
     */
    override fun getItemCount(): Int = if (transports.isEmpty() && loading) 1 else minOf(transports.size, spanCount)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_transport, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val context = holder.itemView.context
        // Null only on the placeholder row, which then shows the loading text with an empty
        // direction and time.
        val departure = transports.getOrNull(position)
        holder.line.text = departure?.name ?: context.getString(R.string.transport_loading)
        holder.direction.text = departure?.direction
        holder.time.text = departure?.departure?.let {
            // A departure at 08:15 with offset +01:00 reads 09:15 on a device at +02:00; text that
            // is not an ISO offset date-time makes parse throw DateTimeParseException out of the
            // bind.
            val time = OffsetDateTime.parse(it).atZoneSameInstant(ZoneId.systemDefault()).format(TIME)
            // A missing delay counts as none, and a zero or negative delay shows the bare time.
            val delay = departure.delay ?: 0
            if (delay > 0) context.getString(R.string.transport_delayed, time, delay) else time
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val line: TextView = view.findViewById(R.id.txtTransportLine)
        val direction: TextView = view.findViewById(R.id.txtTransportDirection)
        val time: TextView = view.findViewById(R.id.txtTransportTime)
    }

    private companion object {
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    }
}
