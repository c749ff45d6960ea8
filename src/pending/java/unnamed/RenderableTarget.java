/*
 * Combines Bindable and LazyValue into one type and adds no members.
 */
package unnamed;

public interface RenderableTarget extends Bindable, LazyValue {

}
