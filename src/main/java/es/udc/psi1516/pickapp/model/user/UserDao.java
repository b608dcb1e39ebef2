/*
 * Contract for storing the single local user, adjusting and reading its coin balance.
 */
package es.udc.psi1516.pickapp.model.user;

import es.udc.psi1516.pickapp.exceptions.InstanceNotFoundException;

import java.text.ParseException;

public interface UserDao {
	void create(User user);
	User get() throws InstanceNotFoundException, ParseException;
	void update(User user);
    void addCoins(int quantity);
	int getCoins() throws InstanceNotFoundException;
}
