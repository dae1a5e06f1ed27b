package dalravex.form;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a form template: the items to recognize in order, and the item being read now.
 */
public class Page {

    /** Index of the item the scanner fills next. */
    public int nCurrentItem = 0;

    private final List<RecoItem> items = new ArrayList<RecoItem>();

    void addItem(RecoItem item) {
        items.add(item);
    }

    public int getItemCount() {
        return items.size();
    }

    public RecoItem getItem(int index) {
        return items.get(index);
    }
}
