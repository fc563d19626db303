/*
 * Base adapter that recycles rows of one layout and leaves filling them to a holder that the
 * subclass supplies. getView inflates listitem_factory only when no convertView is given. In that
 * case it asks createViewHolder for a holder and stores it as the view's tag; on reuse it pulls
 * the holder back from the tag. In both cases bind then receives the item at that position.
 */
package zj.health.wfy.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import zj.health.wfy.patient.R;

/**
 * @Description 工厂模式
 */

public abstract class FactoryAdapter extends BaseAdapter {
    protected List items;
    protected final LayoutInflater inflater;

    public FactoryAdapter(Context context, List items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderFactory viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_factory, parent, false);
            viewHolder = createViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderFactory) convertView.getTag();
        }

        Object item = getItem(position);
        viewHolder.bind(item);

        return convertView;
    }

    protected abstract ViewHolderFactory createViewHolder(View convertView);

    public interface ViewHolderFactory {
        void bind(Object item);
    }

    public static class ViewHolderFactoryAdapter implements ViewHolderFactory {

        /**
         * bind is final and only forwards to onBind, whose default does nothing, so subclasses
         * override onBind.
         */
        @Override
        public final void bind(Object item) {
            onBind(item);
        }

        public void onBind(Object item) {

        }
    }
}
