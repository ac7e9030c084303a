package presenter;

/**
 * The form a DeliveryPresenter reports to.
 */
public interface DeliveryPresenterView<T, M> {

    void onCreated(T item);

    void onUpdated(T item);

    void showError(String message);
}
