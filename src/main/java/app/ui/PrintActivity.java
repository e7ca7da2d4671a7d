package app.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrovo.speakcallername.R;

/**
 * Shows the value picked in the about screen's hidden dialog (extra "show_value").
 */
public class PrintActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold tv_show_value; without a "show_value" extra the screen shows 0.
        setContentView(R.layout.activity_print);
        ((TextView) findViewById(R.id.tv_show_value)).setText(String.valueOf(getIntent().getIntExtra("show_value", 0)));
    }
}
