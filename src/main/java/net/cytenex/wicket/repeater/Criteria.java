package net.cytenex.wicket.repeater;

import java.io.Serializable;
import java.util.List;

/**
 * A way of reading the elements a data provider shows.
 */
public abstract class Criteria implements Serializable {

	public abstract List run();
}
