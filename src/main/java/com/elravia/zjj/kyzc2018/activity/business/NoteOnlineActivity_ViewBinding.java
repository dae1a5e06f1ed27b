/*
 * Binds NoteOnlineActivity's note editor, delete button and title views to its fields by id, and
 * nulls them in unbind(). A layout missing any of the three ids, or holding a view of another type
 * at one of them, makes ButterKnife.bind throw IllegalStateException before onCreate reads the
 * intent.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class NoteOnlineActivity_ViewBinding implements Unbinder {
  private NoteOnlineActivity target;

  public NoteOnlineActivity_ViewBinding(NoteOnlineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoteOnlineActivity_ViewBinding(NoteOnlineActivity target, View source) {
    this.target = target;

    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", EditText.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    NoteOnlineActivity target = this.target;
    // The target field marks whether bindings are live; clearing it first makes a repeated
    // unbind() throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_note = null;
    target.tv_delete = null;
    target.tv_title = null;
  }
}
