/*
 * Edits a bank card. onCreate fills the form from the BankCard extra "id" when given, and starts
 * UpDataCityService, which fills the FinalDb tables the pickers read. The area is picked through
 * chained dialogs from pid 0 down to a leaf, whose id goes to areaId; the bank is picked from a
 * single dialog. save checks the fields in order, sends them with the card's id when editing, and
 * SaveHandler closes the screen once the server accepts.
 */
package com.ixletor.yzjc.moudle.owner;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixletor.yzjc.R;
import com.ixletor.yzjc.bean.Bank;
import com.ixletor.yzjc.bean.BankCard;
import com.ixletor.yzjc.bean.Province_Entity;
import com.ixletor.yzjc.common.MyConfig;
import com.ixletor.yzjc.my.MyActivity;
import com.ixletor.yzjc.utils.NetDataHelper;
import com.ixletor.yzjc.utils.ToastUtils;
import com.ixletor.yzjc.utils.UpDataCityService;
import com.ixletor.yzjc.utils.Utils;

import net.tsz.afinal.FinalDb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 添加银行卡, or 修改银行卡 for the card of the extra "id": the holder, the number, the area and the
 * bank, picked from the lists that UpDataCityService keeps on the device, saved on the server.
 */
public class OwnerAddBankCard extends MyActivity implements View.OnClickListener {
    private static final String WAIT = "正在获取地区和银行列表，请稍后再试";
    private EditText accountmaster, account;
    private TextView area, bank;
    private BankCard card;
    /**
     * 0 means no area picked and save refuses it; an edit starts from the card's own area.
     */
    private int areaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_add_bank_card);
        card = (BankCard) getIntent().getSerializableExtra("id");
        initCenterTitleToolbar(this, true, card == null ? "添加银行卡" : "修改银行卡");
        accountmaster = (EditText) findViewById(R.id.accountmaster);
        account = (EditText) findViewById(R.id.account);
        area = (TextView) findViewById(R.id.area);
        bank = (TextView) findViewById(R.id.bank);
        if (card != null) {
            accountmaster.setText(card.getAccountmaster());
            account.setText(card.getAccount());
            area.setText(card.getLocation());
            areaId = card.getArea();
            bank.setText(card.getBankofdeposit());
        }
        area.setOnClickListener(this);
        bank.setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        startService(new Intent(this, UpDataCityService.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.area:
                // Level 0 holds the top areas; with none in the table yet, the WAIT toast asks the
                // user to try later.
                if (!pickArea(0, "")) {
                    ToastUtils.show(this, WAIT);
                }
                break;
            case R.id.bank:
                pickBank();
                break;
            case R.id.save:
                save();
                break;
        }
    }

    /** Offers the areas under pid, in their order; a pick with areas under it goes on to those. */
    private boolean pickArea(int pid, final String path) {
        final List<Province_Entity> areas = new ArrayList<Province_Entity>();
        // Reads the whole table on every level and filters by parent in memory.
        for (Province_Entity p : FinalDb.create(this).findAll(Province_Entity.class)) {
            if (p.getPid() == pid) {
                areas.add(p);
            }
        }
        if (areas.isEmpty()) {
            return false;
        }
        // Ascending by each area's sort value, not by title or id.
        Collections.sort(areas, new Comparator<Province_Entity>() {
            @Override
            public int compare(Province_Entity a, Province_Entity b) {
                return a.getSort() - b.getSort();
            }
        });
        String[] titles = new String[areas.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = areas.get(i).getTitle();
        }
        new AlertDialog.Builder(this).setTitle("选择开户地区").setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Province_Entity picked = areas.get(which);
                // path holds the names chosen so far, each followed by a space, e.g. "A " and then
                // "A B" for a leaf B under A.
                String name = path + picked.getTitle();
                // Tries the next level first; a pick is final only when it has no children, so a
                // picked areaId is always a leaf.
                if (!pickArea(picked.getArea_id(), name + " ")) {
                    areaId = picked.getArea_id();
                    area.setText(name);
                }
            }
        }).show();
        return true;
    }

    private void pickBank() {
        // Banks are listed in table order, unsorted; an empty table gets the WAIT toast.
        List<Bank> banks = FinalDb.create(this).findAll(Bank.class);
        if (banks.isEmpty()) {
            ToastUtils.show(this, WAIT);
            return;
        }
        final String[] names = new String[banks.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = banks.get(i).getBank();
        }
        new AlertDialog.Builder(this).setTitle("选择开户银行").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the name is kept, and it is sent as bankofdeposit on save.
                bank.setText(names[which]);
            }
        }).show();
    }

    private void save() {
        String holder = accountmaster.getText().toString().trim();
        String number = account.getText().toString().trim();
        // Checks run in form order, and only the first failing one is toasted.
        if (holder.isEmpty()) {
            ToastUtils.show(this, "请输入持卡人姓名");
        } else if (number.isEmpty()) {
            ToastUtils.show(this, "请输入银行卡号");
        } else if (areaId == 0) {
            ToastUtils.show(this, "请选择开户地区");
        } else if (bank.getText().length() == 0) {
            ToastUtils.show(this, "请选择开户银行");
        } else {
            // The id parameter is added only when editing a card; area goes as a raw int, while
            // the text values are URL-encoded by SaveHandler.param.
            String url = MyConfig.ADD_BANK_URI + Utils.getTokenString(this)
                    + (card == null ? "" : "&id=" + card.getId())
                    + SaveHandler.param("accountmaster", holder) + SaveHandler.param("account", number)
                    + SaveHandler.param("bankofdeposit", bank.getText().toString()) + "&area=" + areaId
                    + SaveHandler.param("location", area.getText().toString());
            NetDataHelper.getJSONObject_C3(this, new SaveHandler(this), url);
        }
    }
}
