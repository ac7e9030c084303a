package presenter;

/**
 * Loads and saves the item of a delivery form (a delivery, or a pickup-and-delivery pair) for the
 * form's model M, and reports to the attached view.
 */
public interface DeliveryPresenter<T, M> {

    void loadItem(Integer id);

    void saveItem(M model);

    void attachView(DeliveryPresenterView<T, M> view);

    void detachView();
}
