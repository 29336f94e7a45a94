/*
 * Displays the record handed over in Constant.tempItem as one list: entries are grouped by type
 * code "0" to "8", and each group that has entries is led by a header row. The buttons rename the
 * record, insert it again as a copy, or go back to NewMainActivity to add entries, with the
 * current name left in Constant. Tapping an entry opens ProdDetailActivity. Its remove control
 * drops the entry, and the group header once the group is empty, then saves the whole row list
 * through RecordDAO and deletes the record when no rows remain. The item's name and oldName are
 * kept equal for these database calls.
 */
package com.software.yuanliuhongyua.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.yuanliuhongyua.R;
import com.software.yuanliuhongyua.bean.RecordItem;
import com.software.yuanliuhongyua.db.Constant;
import com.software.yuanliuhongyua.db.DBInfo;
import com.software.yuanliuhongyua.db.RecordDAO;
import com.software.yuanliuhongyua.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity2 extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    protected static final String TAG = "DetailActivity";
    private RecordItem item;
    private Button btnBack;
    private Button btnAdd;
    private Button btnRight;
    private Button btnSaveAs;

    /**
     * firstList to nineList each collect the entries of one type code, in the order of the types
     * array (firstList for "0", nineList for "8"). The remove listener checks their sizes to tell
     * when a group has emptied.
     */
    private List<DBInfo> firstList;
    private List<DBInfo> secondList;
    private List<DBInfo> thirdList;
    private List<DBInfo> fourList;
    private List<DBInfo> fiveList;
    private List<DBInfo> sixList;
    private List<DBInfo> sevenList;
    private List<DBInfo> eightList;
    private List<DBInfo> nineList;
    /**
     * The rows the adapter shows, header rows included. It is filled from the record in initViews
     * and shrinks with each removal.
     */
    private List<DBInfo> totalList;

    /**
     * The current record name. It is set on load, after a rename and after a save-as, and is used
     * to fill the rename dialog and passed on by the add button.
     */
    private String oldName;
    /**
     * Entry i of this array is the type code of group i, and the grouping loop matches entries
     * against it with equals.
     */
    private String[] types = {"0", "1", "2", "3", "4", "5", "6", "7", "8"};
    /** The type of a header row: outside "0" to "8", so that no product is taken for a header. */
    private static final String TYPE_HEADER = "-1";

    private TextView tvTitle;
    private ListView slv;
    private MyAdapter adapter;
    private LayoutInflater inflater;
    private RelativeLayout rlTitle;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_detail2);

        firstList = new ArrayList<DBInfo>();
        secondList = new ArrayList<DBInfo>();
        thirdList = new ArrayList<DBInfo>();
        fourList = new ArrayList<DBInfo>();
        fiveList = new ArrayList<DBInfo>();
        sixList = new ArrayList<DBInfo>();
        sevenList = new ArrayList<DBInfo>();
        eightList = new ArrayList<DBInfo>();
        nineList = new ArrayList<DBInfo>();

        inflater = LayoutInflater.from(this);

        slv = (ListView) findViewById(R.id.slv);
        rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
        rlTitle.setBackgroundColor(getResources().getColor(R.color.title_red_color));

        btnBack = (Button) findViewById(R.id.btnBack);
        btnRight = (Button) findViewById(R.id.btnRight);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnSaveAs = (Button) findViewById(R.id.btnSaveAs);

        btnRight.setVisibility(View.VISIBLE);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("项目详情");

        btnBack.setVisibility(View.VISIBLE);

        // If no record was handed over, or it has no entries, no adapter is set and the list stays
        // empty.
        item = Constant.tempItem;
        if (item != null) {
            oldName = item.getName();
            totalList = item.getInfoList();
            if (totalList != null && totalList.size() > 0) {
                // An entry whose type is none of "0" to "8", including a header row saved by an
                // earlier removal, joins no group and so disappears at the clear below; header
                // rows are always rebuilt fresh.
                for (DBInfo info : totalList) {
                    if (types[0].equals(info.getType())) {
                        firstList.add(info);
                    } else if (types[1].equals(info.getType())) {
                        secondList.add(info);
                    } else if (types[2].equals(info.getType())) {
                        thirdList.add(info);
                    } else if (types[3].equals(info.getType())) {
                        fourList.add(info);
                    } else if (types[4].equals(info.getType())) {
                        fiveList.add(info);
                    } else if (types[5].equals(info.getType())) {
                        sixList.add(info);
                    } else if (types[6].equals(info.getType())) {
                        sevenList.add(info);
                    } else if (types[7].equals(info.getType())) {
                        eightList.add(info);
                    } else if (types[8].equals(info.getType())) {
                        nineList.add(info);
                    }

                }

                // Groups always come out in code order, and entries keep their order within a
                // group. For entries typed "2", "0", "2" the list becomes five rows: header 常规,
                // the "0" entry, header 金属支架, then both "2" entries.
                totalList.clear();
                if (firstList.size() > 0) {
                    // A header row uses TYPE_HEADER, the category name as its product name, and the
                    // category code as its third value. The adapter treats any TYPE_HEADER row as a
                    // header.
                    DBInfo fi = new DBInfo(TYPE_HEADER, "常规", "0");
                    totalList.add(fi);
                    totalList.addAll(firstList);
                }

                if (secondList.size() > 0) {
                    DBInfo fi = new DBInfo(TYPE_HEADER, "高温", "1");
                    totalList.add(fi);
                    totalList.addAll(secondList);
                }

                if (thirdList.size() > 0) {
                    DBInfo fi = new DBInfo(TYPE_HEADER, "金属支架", "2");
                    totalList.add(fi);
                    totalList.addAll(thirdList);
                }

                if (fourList.size() > 0) {
                    DBInfo fi = new DBInfo(TYPE_HEADER, "射频、微波", "3");
                    totalList.add(fi);
                    totalList.addAll(fourList);
                }

                if (fiveList.size() > 0) {
                    DBInfo fi = new DBInfo(TYPE_HEADER, "三端电容", "4");
                    totalList.add(fi);
                    totalList.addAll(fiveList);
                }
                if (sixList.size() > 0) {
                    DBInfo fi = new DBInfo(TYPE_HEADER, "长宽逆转", "5");
                    totalList.add(fi);
                    totalList.addAll(sixList);
                }
                if (sevenList.size() > 0) {
                    DBInfo fi = new DBInfo(TYPE_HEADER, "柔性端电极", "6");
                    totalList.add(fi);
                    totalList.addAll(sevenList);
                }
                if (eightList.size() > 0) {
                    DBInfo fi = new DBInfo(TYPE_HEADER, "模压引线", "7");
                    totalList.add(fi);
                    totalList.addAll(eightList);
                }
                if (nineList.size() > 0) {
                    DBInfo fi = new DBInfo(TYPE_HEADER, "金端产品", "8");
                    totalList.add(fi);
                    totalList.addAll(nineList);
                }

                // The adapter reads totalList directly, so every change to that list has to be
                // followed by notifyDataSetChanged, as remove does.
                adapter = new MyAdapter();
                slv.setAdapter(adapter);
            }

        }
    }

    @Override
    public void setListener() {
        btnBack.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnSaveAs.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        slv.setOnItemClickListener(this);

    }

    /**
     * This changes the shown record itself. Its name gets "副本" appended and its time is reset
     * before the insert, so pressing it twice produces a name ending in "副本副本". Rename and add
     * then work on the copy too, as removals do.
     */
    private void saveRecord() {
        long currTime = System.currentTimeMillis();
        item.setName(item.getName() + "副本");
        item.setTime(currTime);
        oldName = item.getName();
        RecordDAO.getInstance(this).insert(item);
        MyToast.show(this, "另存为成功!");
    }


    private void resetName() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final EditText et = new EditText(this);
        // The EditText gets fixed layout params of 200 by 50 pixels and starts out holding the
        // current name.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(200,50);
        et.setLayoutParams(params);
        et.setText(oldName);

        builder.setView(et);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Spaces at either end are trimmed before both the empty check and the comparison,
                // so entering " A " when the name is "A" counts as no change.
                String newName = et.getText().toString().trim();

                if (TextUtils.isEmpty(newName)) {
                    MyToast.show(DetailActivity2.this, "新命名不能为空");

                } else {
                    // The rename goes through oldName, so later renames and "add" use the latest
                    // name; the item takes it too, so that removals and copies follow it.
                    if (oldName.equals(newName)) {
                        MyToast.show(DetailActivity2.this, "您没有做任何修改");
                    } else {
                        RecordDAO.getInstance(DetailActivity2.this).resetName(oldName, newName);
                        oldName = newName;
                        item.setName(newName);
                        MyToast.show(DetailActivity2.this, "重命名成功");
                    }
                    dialog.dismiss();
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnRight: //重命名
                resetName();
                break;
            case R.id.btnSaveAs://另存为
                saveRecord();
                break;
            case R.id.btnAdd:
                // The current name and the add flag are left in Constant before NewMainActivity
                // starts. Because this screen finishes, getting back to it means opening the
                // record again.
                Constant.projName = oldName;
                Constant.isAdd = true;
                Intent intent = new Intent(this, NewMainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows, which have TYPE_HEADER, open nothing. Other rows pass their entry through
        // Constant.tempInfo.
        DBInfo dbInfo = totalList.get(position);

        // The position indexes totalList directly; this matches the adapter because getItem reads
        // the same list and no list header views are added here.
        if (!TYPE_HEADER.equals(dbInfo.getType())) {
            Constant.tempInfo = dbInfo;
            Intent intent = new Intent(this, ProdDetailActivity.class);
            startActivity(intent);
        }
    }

    private class MyAdapter extends BaseAdapter {

        /**
         * View types have to lie between 0 and getViewTypeCount() minus 1; these two values fill
         * that range, which is why getViewTypeCount returns 2.
         */
        private static final int TYPE_CATEGORY = 0;
        private static final int TYPE_CONTENT = 1;

        @Override
        public int getCount() {
            return totalList.size();
        }

        @Override
        public Object getItem(int position) {
            return totalList.get(position);
        }

        /**
         * Called only by the remove listener, after it has taken out any emptied group's header.
         * The full row list, headers included, is written under the record's current name.
         * Example: a record holding two "0" entries has three rows; the first removal leaves two
         * rows and an update, and the second drops the header and then the entry, reaching zero,
         * so the record is deleted and the screen closes.
         */
        public void remove(DBInfo info) {
            totalList.remove(info);
            notifyDataSetChanged();
            RecordDAO.getInstance(DetailActivity2.this).updateRec(item.getName(), totalList);
            if (totalList.size() == 0) { //表示删除所有的情况 ...

                RecordDAO.getInstance(DetailActivity2.this).delete(item.getName());

                finish();
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public int getItemViewType(int position) {
            // A row counts as a header exactly when its type equals TYPE_HEADER; every other row,
            // whatever its type, is content.
            return TYPE_HEADER.equals(totalList.get(position).getType()) ? TYPE_CATEGORY : TYPE_CONTENT;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            int type = getItemViewType(position);// 得到布局的类型
            if (type == TYPE_CATEGORY) {
                convertView = inflater.inflate(R.layout.record_detail_category, null);// 如果是分类, 加载类别类型的布局
                TextView tvCategory = (TextView) convertView.findViewById(R.id.tvCategory);
                DBInfo info = totalList.get(position);
                tvCategory.setText(info.getProductName());
            } else if (type == TYPE_CONTENT) {
                convertView = inflater.inflate(R.layout.record_detail_item, null);
                TextView tvGuige = (TextView) convertView.findViewById(R.id.tvGuige);
                TextView tvExecStandard = (TextView) convertView.findViewById(R.id.tvExecStandard);
                TextView tvRemove = (TextView) convertView.findViewById(R.id.tvRemove);
                tvRemove.setOnClickListener(listener);
                DBInfo info = totalList.get(position);
                tvGuige.setText(info.getOrderNormType());
                tvExecStandard.setText(info.getExecuteStandard());
                // The entry is stored as the remove control's tag, which is how the listener
                // learns which entry to drop.
                tvRemove.setTag(info);

            }
            return convertView;

        }
    }

    /**
     * This listener drops an entry's category header once that category is empty, then removes
     * the entry. Removing the header relies on a newly built DBInfo matching the stored header through
     * equals.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only content rows attach this listener, so the tag is always an entry and never a
            // header row.
            DBInfo info = (DBInfo) v.getTag();
            // An emptied category's header is removed first, so that adapter.remove saves the list
            // without it and deletes the record once nothing is left.
            if("0".equals(info.getType())){//表示删掉常规型...
                // Both this removal and the header removal use equals, and List.remove takes out
                // only the first equal element.
                firstList.remove(info);
                if(firstList.size()==0){ //表示删掉所有的常规型...
                    DBInfo i = new DBInfo(TYPE_HEADER,"常规","0");
                    totalList.remove(i);
                }
            }else if("1".equals(info.getType())){
                secondList.remove(info);
                if(secondList.size()==0){
                    DBInfo i = new DBInfo(TYPE_HEADER,"高温","1");
                    totalList.remove(i);
                }
            }else if("2".equals(info.getType())){
                thirdList.remove(info);
                if(thirdList.size()==0){
                    DBInfo i = new DBInfo(TYPE_HEADER,"金属支架","2");
                    totalList.remove(i);
                }
            }else if("3".equals(info.getType())){
                fourList.remove(info);
                if(fourList.size()==0){
                    DBInfo i = new DBInfo(TYPE_HEADER,"射频、微波","3");
                    totalList.remove(i);
                }
            }else if("4".equals(info.getType())){
                fiveList.remove(info);
                if(fiveList.size()==0){
                    DBInfo i = new DBInfo(TYPE_HEADER,"三端电容","4");
                    totalList.remove(i);
                }
            }else if("5".equals(info.getType())){
                sixList.remove(info);
                if(sixList.size()==0){
                    DBInfo i = new DBInfo(TYPE_HEADER,"长宽逆转","5");
                    totalList.remove(i);
                }
            }else if("6".equals(info.getType())){
                sevenList.remove(info);
                if(sevenList.size()==0){
                    DBInfo i = new DBInfo(TYPE_HEADER,"柔性端电极","6");
                    totalList.remove(i);
                }
            }else if("7".equals(info.getType())){
                eightList.remove(info);
                if(eightList.size()==0){
                    DBInfo i = new DBInfo(TYPE_HEADER,"模压引线","7");
                    totalList.remove(i);
                }
            }else if("8".equals(info.getType())){
                nineList.remove(info);
                if(nineList.size()==0){
                    DBInfo i = new DBInfo(TYPE_HEADER,"金端产品","8");
                    totalList.remove(i);
                }
            }
            // This runs for every removal, whatever the type, and takes the entry itself out of
            // totalList.
            adapter.remove(info);
        }
    };

}
