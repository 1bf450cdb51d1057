/*
 * A Presenter that also exposes its Model.
 */
package app.mvp;

import model.Model;

import type.descriptor.Presenter;

public interface ScreenPresenter extends Presenter {
    Model getModel();
}
