/*
 * Wraps a ViewDataBinding so that a list row can be bound to a model, a listener and a presenter
 * through fixed binding variable ids. The layout-id constructors inflate the binding through
 * BindingInflater and then chain down to the binding constructor, which sets the root view,
 * presenter and lifecycle owner. Each setter writes one variable and executes pending bindings at
 * once so the views update immediately.
 */
package com.belroto.meb.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import unnamed.BindingInflater;
import unnamed.BindingLifecycleOwner;

public class DataBindingViewHolder extends BindableViewHolder {
    public final ViewDataBinding binding;
    public BindingLifecycleOwner lifecycleOwner;

    private static ViewDataBinding createViewBinding(int layoutId, LayoutInflater inflater, ViewGroup parent) {
        return BindingInflater.inflate(inflater, layoutId, parent, false);
    }

    public DataBindingViewHolder(ViewDataBinding binding){
        this(binding, null);
    }

    public DataBindingViewHolder(ViewDataBinding binding, Object presenter){
        this(binding, presenter, null);
    }

    public DataBindingViewHolder(ViewDataBinding binding, Object presenter, BindingLifecycleOwner  lifecycleOwner){
        super(binding.getRoot());
        this.binding = binding;
        // The presenter is written only when one is given, so a null presenter leaves that binding
        // variable untouched.
        if(presenter != null) setPresenter(presenter);
        this.lifecycleOwner = lifecycleOwner;
    }

    public DataBindingViewHolder(int layoutId, LayoutInflater inflater, ViewGroup parent, Object presenter){
        this(layoutId, inflater, parent, presenter, null );
    }

    public DataBindingViewHolder(int layoutId, LayoutInflater inflater, ViewGroup parent, Object presenter, BindingLifecycleOwner lifecycleOwner){
        this(createViewBinding(layoutId, inflater, parent), presenter, lifecycleOwner);
    }

    @Override
    public void bind(Listable model, int position) {
        // binding variable id of the model
        binding.setVariable(57, model);
        binding.executePendingBindings();
        // The lifecycle owner is attached after the first pending bindings have executed, and only
        // when one was supplied.
        if(lifecycleOwner != null) {
            binding.setLifecycleOwner(lifecycleOwner);
        }
    }

    public void setListener(Object listener) {
        // binding variable id of the listener
        binding.setVariable(27, listener);
        binding.executePendingBindings();
    }

    public void setPresenter(Object presenter) {
        // binding variable id of the presenter
        binding.setVariable(30, presenter);
        binding.executePendingBindings();
    }
}
