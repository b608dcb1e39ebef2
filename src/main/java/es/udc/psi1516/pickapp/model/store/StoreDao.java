package es.udc.psi1516.pickapp.model.store;

import es.udc.psi1516.pickapp.exceptions.InsertErrorException;
import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;

import java.util.List;

/**
 * Provides data operations for {@link StoreItem} instances.
 */
public interface StoreDao {

  /**
   * Finds all store items, ascending order by price.
   *
   * @return all store items.
   */
  List<StoreItem> findAllItems();

  /**
   * Finds a store item by their unique sku.
   *
   * @param sku The sku that identifies the item.
   * @return the store item with the corresponding sku.
   * @throws InstanceNotFoundException If there is no item with that sku.
   */
  StoreItem findBySku(String sku) throws InstanceNotFoundException;

  /**
   * Insert a list of store items.
   *
   * @param items A list of store items to be inserted.
   * @throws InsertErrorException If some error happens inserting the items.
   */
  void insert(List<StoreItem> items) throws InsertErrorException;

  /**
   * Deletes all store items from the database.
   */
  void deleteAll();
}
