/*
 * Carries three nested levels, each Parcelable: the answer holds DataBean entries, each DataBean
 * holds a list of ListBean, and each ListBean holds a list of ListCBean. At every level,
 * writeToParcel writes the fields and the Parcel constructor reads them back in the same order.
 * Nested lists go through writeTypedList and come back through createTypedArrayList with the
 * child's CREATOR. A list that was null when written comes back null, and an empty one comes back
 * empty.
 */
package com.selririo.network.responsebean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 分类列表 (categoryList): top categories, their sub-categories and those sub-categories' children.
 * Parcelable: the classify screen puts the whole answer in each page's arguments.
 */
public class CategoryListResponseBean implements Parcelable {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * Leaves data null until setData is called.
	 */
	public CategoryListResponseBean() {
	}

	protected CategoryListResponseBean(Parcel in) {
		// Must mirror writeToParcel, whose only field is the typed list of DataBean.
		data = in.createTypedArrayList(DataBean.CREATOR);
	}

	@Override
	public int describeContents() {
		// Returns 0 because no level holds file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(data);
	}

	/**
	 * Android finds this field by the name CREATOR when it rebuilds the bean from a Parcel, so the
	 * name must stay as it is.
	 */
	public static final Creator<CategoryListResponseBean> CREATOR = new Creator<CategoryListResponseBean>() {
		@Override
		public CategoryListResponseBean createFromParcel(Parcel in) {
			return new CategoryListResponseBean(in);
		}

		@Override
		public CategoryListResponseBean[] newArray(int size) {
			return new CategoryListResponseBean[size];
		}
	};

	public static class DataBean implements Parcelable {

		private String id;
		private String name;
		private List<ListBean> list;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<ListBean> getList() {
			return list;
		}

		public void setList(List<ListBean> list) {
			this.list = list;
		}

		public DataBean() {
		}

		/**
		 * Reads id, then name, then the list, the exact order writeToParcel writes them. Swapping
		 * the two String reads would silently put the id into name.
		 */
		protected DataBean(Parcel in) {
			id = in.readString();
			name = in.readString();
			list = in.createTypedArrayList(ListBean.CREATOR);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(id);
			dest.writeString(name);
			// The nested list goes last; ListBean.CREATOR rebuilds each child through its own
			// Parcel constructor.
			dest.writeTypedList(list);
		}

		public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
			@Override
			public DataBean createFromParcel(Parcel in) {
				return new DataBean(in);
			}

			@Override
			public DataBean[] newArray(int size) {
				return new DataBean[size];
			}
		};

		public static class ListBean implements Parcelable {

			private String id;
			private String name;
			private String logo;
			private List<ListCBean> list;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getLogo() {
				return logo;
			}

			public void setLogo(String logo) {
				this.logo = logo;
			}

			public List<ListCBean> getList() {
				return list;
			}

			public void setList(List<ListCBean> list) {
				this.list = list;
			}

			public ListBean() {
			}

			/**
			 * Reads in the same order as writeToParcel: id, name, logo, then the child list. A new
			 * field must be added at the same position in both methods.
			 */
			protected ListBean(Parcel in) {
				id = in.readString();
				name = in.readString();
				logo = in.readString();
				list = in.createTypedArrayList(ListCBean.CREATOR);
			}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(id);
				dest.writeString(name);
				dest.writeString(logo);
				dest.writeTypedList(list);
			}

			public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
				@Override
				public ListBean createFromParcel(Parcel in) {
					return new ListBean(in);
				}

				@Override
				public ListBean[] newArray(int size) {
					return new ListBean[size];
				}
			};

			/**
			 * The leaf level, with two Strings and no further list.
			 */
			public static class ListCBean implements Parcelable {

				private String id;
				private String name;

				public String getId() {
					return id;
				}

				public void setId(String id) {
					this.id = id;
				}

				public String getName() {
					return name;
				}

				public void setName(String name) {
					this.name = name;
				}

				public ListCBean() {
				}

				/**
				 * Reads id before name, matching writeToParcel.
				 */
				protected ListCBean(Parcel in) {
					id = in.readString();
					name = in.readString();
				}

				@Override
				public int describeContents() {
					return 0;
				}

				@Override
				public void writeToParcel(Parcel dest, int flags) {
					dest.writeString(id);
					dest.writeString(name);
				}

				public static final Creator<ListCBean> CREATOR = new Creator<ListCBean>() {
					@Override
					public ListCBean createFromParcel(Parcel in) {
						return new ListCBean(in);
					}

					@Override
					public ListCBean[] newArray(int size) {
						return new ListCBean[size];
					}
				};
			}
		}
	}
}
