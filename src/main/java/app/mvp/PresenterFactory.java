/*
 * Interface for creating a ScreenPresenter from a Model.
 */
package app.mvp;

import model.Model;

public interface PresenterFactory {
    ScreenPresenter create(Model model);
}
