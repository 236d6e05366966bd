/*
 * After each edit of the note, passes a color to InputNoteActivity.applyTimeLimit: the
 * note_done_text resource color when there is text, light gray when the field is empty.
 */
package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.velnera.express.R;
import com.velnera.express.activity.send.InputNoteActivity;

/**
 * 备注为空时"完成"显示为不可用的颜色。
 */
public class NoteTextWatcher implements TextWatcher {

	private final InputNoteActivity activity;

	public NoteTextWatcher(InputNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the length is checked, so a note made only of spaces counts as non-empty.
		InputNoteActivity.applyTimeLimit(activity, s.length() > 0
				? InputNoteActivity.getNoteContext(activity).getResources().getColor(R.color.note_done_text)
				: Color.LTGRAY);
	}
}
