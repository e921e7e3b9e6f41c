package app.dialog;

import android.view.View;
import android.widget.AdapterView;

/** The encoding spinner's listener; the chosen encoding is read from the spinner when connecting. */
public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
