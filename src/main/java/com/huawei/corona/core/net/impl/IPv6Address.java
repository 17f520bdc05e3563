/*
 * Formats an IPv6 address as uppercase hex sections and writes the longest run of all-zero
 * sections as "::". initFormal gets that run from findMaxZeroSeqIndexes and writes the sections
 * before and after it through appendSection, each ending in a colon. It then fixes the colons at
 * both ends.
 */
package com.huawei.corona.core.net.impl;

import com.huawei.corona.core.net.IpSpecification;

import java.util.Locale;

import org.apache.commons.lang3.ArrayUtils;

public final class IPv6Address extends AbstractIpAddress
{
	/**
	 * Eight sections of up to four hex digits, each followed by a colon, need at most 8 × 5 = 40
	 * characters.
	 */
	private static final int BUFFER_LEN = 40;

	public IPv6Address(byte[] address)
	{
		super(address);
	}

	public IPv6Address(byte[] address, String original)
	{
		super(address, original);
	}

	@Override
	public IpSpecification getSpecification()
	{
		return IpSpecification.IPv6;
	}

	@Override
	protected String initFormal(byte[] address)
	{
		int[] maxZeroSeqIndexes = findMaxZeroSeqIndexes(address);

		StringBuilder buffer = new StringBuilder(BUFFER_LEN);
		if (ArrayUtils.isEmpty(maxZeroSeqIndexes))
		{
			for (int i = 0; i < address.length >> 1; i++)
			{
				appendSection(address, i, buffer);
			}
		}
		else
		{
			for (int i = 0; i < maxZeroSeqIndexes[0]; i++)
			{
				appendSection(address, i, buffer);
			}

			// The colon written after the last section before the run combines with this one to
			// form "::". For example, 2001:db8:0:0:1:0:0:1 gives the run {2,4} and builds
			// "2001:db8::1:0:0:1:".
			buffer.append(":");

			for (int i = maxZeroSeqIndexes[1]; i < address.length >> 1; i++)
			{
				appendSection(address, i, buffer);
			}
		}

		// Drops the trailing colon, so ::1 becomes ":1" and fe80:: becomes "fe80:". The branches
		// below restore the missing second colon.
		buffer.setLength(buffer.length() - 1);
		//全 0 地址压缩后没有任何段
		if (buffer.length() == 0)
		{
			return "::";
		}
		if (':' == buffer.charAt(0))
		{
			buffer.insert(0, ':');
		}
		else if (':' == buffer.charAt(buffer.length() - 1))
		{
			buffer.append(':');
		}

		return buffer.toString().toUpperCase(Locale.US);
	}

	private void appendSection(byte[] address, int index, StringBuilder buffer)
	{
		int value = merge(address, index << 1);
		// Leading zeros are dropped, so 0x0db8 is written as "db8".
		buffer.append(Integer.toHexString(value));
		buffer.append(":");
	}

	private int[] findMaxZeroSeqIndexes(byte[] address)
	{
		int begin = -1;
		int end = -1;
		int[] indexes = {begin, end};

		boolean meetZero = false;
		for (int i = 0; i < address.length >> 1; i++)
		{
			if (isZero(address, i))
			{
				end = i + 1;
				if (!meetZero)
				{
					begin = i;
					meetZero = true;
				}
			}
			else
			{
				updateIndexes(begin, end, indexes, meetZero);
				meetZero = false;
			}
		}

		updateIndexes(begin, end, indexes, meetZero);

		return indexes[0] >= 0 ? indexes : ArrayUtils.EMPTY_INT_ARRAY;
	}

	private boolean isZero(byte[] address, int index)
	{
		int temp = index << 1;
		if (address[temp] == 0 && address[temp + 1] == 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	private int merge(byte[] address, int index)
	{
		int value = toUnsigned(address[index]);
		value <<= 8;
		return (value | toUnsigned(address[index + 1]));
	}
	
    //一次循环过程中找到的全 0 段 和 最长的全 0 段 比较
	private void updateIndexes(int begin, int end, int[] indexes, boolean meetZero)
	{
		// The comparison is strict, so on a tie the earlier zero run is kept.
		if (meetZero && begin >= 0 && end - begin > indexes[1] - indexes[0])//找到的全0 段大于 最长全0段
		{
			indexes[0] = begin;
			indexes[1] = end;
		}
	}
}
