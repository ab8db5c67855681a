package app.coloring.editor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A page of the app: a fragment whose view is the binding B, inflated through B's static
 * inflate(LayoutInflater, ViewGroup, boolean). onShow and onHide pair with start and stop.
 * NavHelper shows pages over the nav host and dismisses them.
 */
public class BasePage<B> extends Fragment {
    public B binding;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }

    /**
     * True while the page is added and its view (binding) exists.
     */
    public boolean isAttached() {
        return isAdded() && binding != null;
    }

    /**
     * Attached, not being removed, and its activity not finishing.
     */
    public boolean isAlive() {
        return isAttached() && !isRemoving() && getActivity() != null && !getActivity().isFinishing();
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            binding = (B) bindingClass().getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
            return (View) binding.getClass().getMethod("getRoot").invoke(binding);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate the page's binding", e);
        }
    }

    public Class<?> bindingClass() {
        Class<?> type = getClass();
        while (!(type.getGenericSuperclass() instanceof ParameterizedType)
                || ((ParameterizedType) type.getGenericSuperclass()).getRawType() != BasePage.class) {
            type = type.getSuperclass();
        }
        Type arg = ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
        return (Class<?>) arg;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated();
    }

    public void onViewCreated() {
    }

    @Override
    public void onStart() {
        super.onStart();
        onShow();
    }

    @Override
    public void onStop() {
        onHide();
        super.onStop();
    }

    public void onShow() {
    }

    public void onHide() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        binding = null;
    }
}
