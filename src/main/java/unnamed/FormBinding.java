/*
 * Keeps each bound EditText equal to one String field of the current FormState, in both
 * directions. A subclass constructor calls bindInput once per input. That adds a TextWatcher,
 * which writes typed text into the field, and records a watcher to run later. setFormState drops
 * the callbacks hooked on the previous state. It then runs each watcher, so that changes to the
 * field are copied into its input. Both directions skip equal text, so setText and set do not
 * trigger each other again.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Base of the hand-written form bindings: each input bound with bindInput is bound two-way to its FormState field.
 */
public abstract class FormBinding extends PlainDataBinding {
    @Nullable
    private FormState mFormState;

    private final List<Consumer<FormState>> watchers = new ArrayList<>();

    /**
     * Removers for the callbacks hooked on the current state. setFormState runs and clears them
     * before switching, so an old state no longer updates the inputs.
     */
    private final List<Runnable> unwatchers = new ArrayList<>();

    protected FormBinding(@Nullable Object bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }

    /**
     * Typing into input writes the field; setFormState makes input show the field.
     */
    protected void bindInput(EditText input, Function<FormState, ObservableField<String>> field) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                FormState state = mFormState;
                // Text typed while no state is bound is dropped. A null field value counts as
                // different from the text, so the text is written.
                if (state != null && !s.toString().equals(field.apply(state).get())) {
                    field.apply(state).set(s.toString());
                }
            }
        });
        // An input bound after setFormState is watched only from the next setFormState call.
        watchers.add(state -> watch(field.apply(state), input));
    }

    /**
     * Binds the form: each input shows its field (and follows it when it changes), and typing
     * writes the field back.
     */
    public void setFormState(@Nullable FormState formState) {
        for (Runnable unwatch : unwatchers) {
            unwatch.run();
        }
        unwatchers.clear();
        this.mFormState = formState;
        // With a null state the inputs keep their last text but are no longer tied to any field.
        if (formState == null) {
            return;
        }
        for (Consumer<FormState> watcher : watchers) {
            watcher.accept(formState);
        }
    }

    @Nullable
    public FormState getFormState() {
        return mFormState;
    }

    private void watch(ObservableField<String> field, EditText input) {
        Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                show(field, input);
            }
        };
        field.addOnPropertyChangedCallback(callback);
        unwatchers.add(() -> field.removeOnPropertyChangedCallback(callback));
        show(field, input);
    }

    private static void show(ObservableField<String> field, EditText input) {
        String value = field.get();
        if (value != null && !value.equals(input.getText().toString())) {
            input.setText(value);
        }
    }
}
