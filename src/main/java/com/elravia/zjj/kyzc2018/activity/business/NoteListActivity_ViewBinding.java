/*
 * Binds NoteListActivity's listView and tv_empty fields by id, with no click listeners, and nulls
 * both in unbind(). A missing id, or a view at R.id.listView that is not a ListView, makes
 * ButterKnife.bind throw IllegalStateException.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class NoteListActivity_ViewBinding implements Unbinder {
  private NoteListActivity target;

  public NoteListActivity_ViewBinding(NoteListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoteListActivity_ViewBinding(NoteListActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tv_empty = Utils.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
  }

  @Override
  public void unbind() {
    NoteListActivity target = this.target;
    // A second unbind() throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tv_empty = null;
  }
}
