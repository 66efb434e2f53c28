/*
 * A singleton ViewModelProvider.Factory that builds DriverInfoViewModel over the MenuRepository
 * singleton and rejects any other class. Every view model it makes therefore shares one menu
 * LiveData.
 */
package com.peltelin.driver.gsui.main.menu.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.peltelin.driver.gsui.main.menu.repository.MenuRepository;
import com.peltelin.driver.gsui.main.menu.viewmodel.DriverInfoViewModel;

/**
 * Makes the home menu's view models over the one MenuRepository.
 */
public final class MenuViewModelFactory implements ViewModelProvider.Factory {
    private static final MenuViewModelFactory INSTANCE = new MenuViewModelFactory();

    private MenuViewModelFactory() {
    }

    public static MenuViewModelFactory getInstance() {
        return INSTANCE;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom lets a request for DriverInfoViewModel, or for a supertype such as
        // ViewModel, receive a DriverInfoViewModel; a request for a subclass of it is refused.
        if (modelClass.isAssignableFrom(DriverInfoViewModel.class)) {
            return modelClass.cast(new DriverInfoViewModel(MenuRepository.getInstance()));
        }
        // Any other class fails at once, and the message names the class.
        throw new IllegalArgumentException("Unknown view model " + modelClass);
    }
}
