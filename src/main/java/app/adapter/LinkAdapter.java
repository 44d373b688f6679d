/*
 * Shows LicenseItem entries as one TextView each, rendered as a tappable HTML anchor built from
 * the item's url and name, followed by an optional localized suffix.
 */
package app.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TextItemBinding;
import app.caption.TextUtilsKt;

import java.util.List;

public final class LinkAdapter extends RecyclerView.Adapter<LinkAdapter.LinkViewHolder> {
	private final Context context;
	private final List<LicenseItem> links;

	public LinkAdapter(Context context, List<? extends LicenseItem> list) {
		this.context = context;
		this.links = (List<LicenseItem>) list;
	}

	@Override public int getItemCount() {
		return links.size();
	}

	@Override public void onBindViewHolder(LinkViewHolder viewHolder, int position) {
		// Set on every bind because holders are reused; LinkMovementMethod lets taps on the link
		// spans open them.
		viewHolder.textView.setMovementMethod(LinkMovementMethod.getInstance());
		var linkItem = links.get(position);
		// With a suffix the text becomes <a href="U">N</a> S, where S is the resolved string after
		// one space; a null suffixResId leaves just the anchor.
		String marker = (linkItem.suffixResId != null) ? " " + context.getString(linkItem.suffixResId.intValue()) : "";
		String link = "<a href=\"" + linkItem.url + "\">" + linkItem.name + "</a>" + marker;
		CharSequence text = TextUtilsKt.fromHtml(link);
		viewHolder.textView.setText(text);
	}

	@NonNull @Override public LinkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		var binding = TextItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
		var viewHolder = new LinkViewHolder(binding);
		return viewHolder;
	}

	public class LinkViewHolder extends RecyclerView.ViewHolder {
		final TextView textView;

		LinkViewHolder(TextItemBinding binding) {
			super(binding.getRoot());
			textView = binding.textView;
		}
	}
}
