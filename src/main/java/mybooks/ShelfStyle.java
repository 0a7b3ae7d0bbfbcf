/*
 * Six fixed bookshelf styles, each with a shared instance whose getters return one constant title
 * string id and one constant icon drawable id. The styles hold no state, so one instance per style
 * serves every caller.
 */
package mybooks;

// Title string and icon drawable resource ids of a bookshelf
public interface ShelfStyle {
	
	/**
	 * Both getters return constants, so repeated calls on one style always give the same pair.
	 */
	int getTitleRes();
	int getIconRes();
	
	final class ShelfStyleOne implements ShelfStyle {
		public static final ShelfStyleOne instance = new ShelfStyleOne();
		
		@Override
		public int getTitleRes() {
			// These are literal resource ids rather than R references, so they stay valid only
			// while the resource table assigns the same ids.
			return 2131952000;
		}
		
		@Override
		public int getIconRes() {
			return 2131230931;
		}
	}
	
	final class ShelfStyleTwo implements ShelfStyle {
		public static final ShelfStyleTwo instance = new ShelfStyleTwo();
		
		@Override
		public int getTitleRes() {
			return 2131951969;
		}
		
		@Override
		public int getIconRes() {
			return 2131230951;
		}
	}
	
	final class ShelfStyleThree implements ShelfStyle {
		public static final ShelfStyleThree instance = new ShelfStyleThree();
		
		@Override
		public int getTitleRes() {
			return 2131952040;
		}
		
		@Override
		public int getIconRes() {
			return 2131230924;
		}
	}
	
	final class ShelfStyleFour implements ShelfStyle {
		public static final ShelfStyleFour instance = new ShelfStyleFour();
		
		@Override
		public int getTitleRes() {
			return 2131951970;
		}
		
		@Override
		public int getIconRes() {
			return 2131230956;
		}
	}
	
	/**
	 * Like the other styles, this pairs a fixed title id with a fixed icon id and has no fields.
	 */
	final class ShelfStyleFive implements ShelfStyle {
		public static final ShelfStyleFive instance = new ShelfStyleFive();
		
		@Override
		public int getTitleRes() {
			return 2131951971;
		}
		
		@Override
		public int getIconRes() {
			return 2131230983;
		}
	}
	
	final class ShelfStyleSix implements ShelfStyle {
		public static final ShelfStyleSix instance = new ShelfStyleSix();
		
		@Override
		public int getTitleRes() {
			return 2131951972;
		}
		
		@Override
		public int getIconRes() {
			return 2131230984;
		}
	}
}
