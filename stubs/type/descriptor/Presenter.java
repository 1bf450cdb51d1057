// Stand-in for the unidentified presenter super-interface of app/mvp's ScreenPresenter (invented name; no served library has it).
package type.descriptor;

public interface Presenter {
}
