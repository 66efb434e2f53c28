/*
 * The person-center data source; its only method hands it the page's PersonCenterCallback.
 */
package com.peltelin.driver.gsui.main.personcenter.model.data;

import com.peltelin.driver.gsui.main.personcenter.PersonCenterCallback;

/** The person-center page's data source (written from PersonCenterFragment's calls). */
public interface PersonCenterModel {
    void setCallback(PersonCenterCallback callback);
}
