/*
 * A view model that returns its repository's menu LiveData unchanged, so every instance over the
 * same MenuRepository observes the same data. It never starts a refresh itself.
 */
package com.peltelin.driver.gsui.main.menu.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.peltelin.driver.gsui.main.menu.repository.MenuRepository;
import com.peltelin.driver.nmodel.NIndexMenuResponse;

/**
 * The driver's home menu for the home screen.
 */
public class DriverInfoViewModel extends ViewModel {
    private final MenuRepository repository;

    public DriverInfoViewModel(MenuRepository repository) {
        this.repository = repository;
    }

    public LiveData<NIndexMenuResponse> getMenuData() {
        return repository.getMenuData();
    }
}
